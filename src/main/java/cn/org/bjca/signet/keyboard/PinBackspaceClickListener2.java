/*
 * Removes the last entered PIN digit by blanking the field that shows it and dropping the last
 * char of the shared buffer. An empty buffer is left as it is.
 */
package cn.org.bjca.signet.keyboard;

import android.view.View;
import android.widget.EditText;

final class PinBackspaceClickListener2 implements View.OnClickListener
{
	private final StringBuffer pinBuffer;
	private final EditText[] pinFields;

	PinBackspaceClickListener2(StringBuffer stringBuffer, EditText[] pinFields)
	{

		this.pinBuffer = stringBuffer;
		this.pinFields = pinFields;
	}

	public final void onClick(View view)
	{
		if (this.pinBuffer.length() != 0)
		{
			// The field index is the old length minus one, so a buffer of "123" clears
			// pinFields[2] and leaves "12".
			this.pinFields[(this.pinBuffer.length() - 1)].setText("");
			this.pinBuffer.deleteCharAt(this.pinBuffer.length() - 1);
		}
	}
}
