/*
 * Dispatches a named call by reflection. The SignetReqBuilder method of that name processes the
 * input string. If that succeeds with a non-null value, the SignetResBuilder method of the same
 * name gets the context, the WebView and the result to drive the page. Every failure leaves as a
 * SignetException.
 */
package cn.org.bjca.signet.invoke;

import android.content.Context;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import cn.org.bjca.signet.ErrorCodes;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.api.SdkCryptoProvider;
import cn.org.bjca.signet.api.SignetDevice;

public class SignetFactory {

	private Context signetContext;

	private WebView signetWebView = null;

	public SignetFactory(Context context, WebView webview) {

		this.signetContext = context;
		this.signetWebView = webview;
	}

	public void invoke(String methodName, String data) throws SignetException {

		try {

			// methodName must name a public SignetReqBuilder method that takes one String.
			// Otherwise getMethod throws, and the catch turns that into INSTANTIATION_ERROR.
			Method reqMethod = SignetReqBuilder.class.getMethod(methodName,
					String.class);

			Constructor<SignetReqBuilder> reqBuildCon = SignetReqBuilder.class
					.getConstructor(SignetDevice.class);

			SdkCryptoProvider provider = new SdkCryptoProvider(signetContext);

			SignetReqBuilder reqBuilder = reqBuildCon.newInstance(provider);

			// An exception thrown inside the invoked method arrives wrapped in
			// InvocationTargetException, so it ends up as INSTANTIATION_ERROR rather than keeping
			// its own code.
			Object requestResult = reqMethod.invoke(reqBuilder, data);

			SignetResult signetResult = (SignetResult) requestResult;

			if (signetResult.getProcess() != SignetResult.SUCCESS) {

				throw new SignetException(signetResult.getErrorID(),
						signetResult.getErrorMeg());
			}

			if (signetResult.getProcessRetVal() != null) {

				Method resMethod = SignetResBuilder.class.getMethod(methodName,
						Context.class, WebView.class, Object.class);

				SignetResBuilder resBuilder = SignetResBuilder.class
						.newInstance();

				resMethod.invoke(resBuilder, signetContext, signetWebView, requestResult);

			}

		} catch (Exception e) {
			e.printStackTrace();
			// A SignetException thrown in the try block itself is rethrown unchanged instead of
			// being wrapped again.
			if (e instanceof SignetException) {
				throw (SignetException) e;
			} else {
				throw new SignetException(ErrorCodes.INSTANTIATION_ERROR, methodName + '\n'
						+ (e.getStackTrace().toString()));
			}

		}

	}
}
