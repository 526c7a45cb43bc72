/*
 * Erases the most recent PIN digit from the shared buffer and blanks its field. Nothing happens
 * when the buffer is empty.
 */
package cn.org.bjca.signet.keyboard;

import android.view.View;
import android.widget.EditText;

final class PinDeleteClickListener2 implements View.OnClickListener
{
	private final StringBuffer pinBuffer;
	private final EditText[] pinFields;

	PinDeleteClickListener2(StringBuffer stringBuffer, EditText[] editTexts)
	{
		pinBuffer = stringBuffer;

		pinFields = editTexts;
	}

	public final void onClick(View view)
	{
		if (pinBuffer.length() != 0)
		{
			pinFields[(pinBuffer.length() - 1)].setText("");
			// Deleting the range from length-1 to length removes exactly one char, the last one.
			pinBuffer.delete(pinBuffer.length() - 1, this.pinBuffer.length());
		}
	}
}
