/*
 * Shared keys and defaults. REQUEST_WAIT_TIME and REQUEST_TRY_TIMES name context attributes that
 * AbstractClientContext.safeExecute reads for its pause and retry count.
 */
package info.ralmerix.httpclient.common;

public interface ClientConstants {
	
	public final static String DEFULAT_ENCODING = "UTF-8";
	public final static int HTTP_SOCKET_TIMEOUT = 10000; // 10 seconds

	public final static String REQUEST_WAIT_TIME = "request.wait.time";
	public final static String REQUEST_TRY_TIMES = "request.try.times";
	
	public final static String CONTEXT_IS_ONLINE = "context.is.login";
	public final static String CONTEXT_USERID = "context.userid";
	public final static String CONTEXT_USERNAME = "context.username";
	
}
