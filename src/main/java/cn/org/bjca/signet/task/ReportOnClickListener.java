/*
 * Handles a popup button by closing the login popup. When the owning task's web view URL is empty,
 * it also reports error E0006 with empty fields and the task's request code.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.mssp.clientalg.util.StringUtil;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

final class ReportOnClickListener
  implements View.OnClickListener
{
  private ActiveDeviceTask owner;
  
  ReportOnClickListener(ActiveDeviceTask task)
  {
    owner = task;
  }
  
  @Override
  public final void onClick(View view)
  {
    PopupUtils.dismissLoginPopup();
    if (StringUtil.isEmpty(owner.webView.getUrl())) {
      new ErrorReporter(owner.context).deliverSignDataResult("", "", "", "E0006", owner.requestCode);
    }
  }
}
