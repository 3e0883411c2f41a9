/*
 * Wraps the remote SOAP 1.1 operations of one ASP.NET-style web service: sending fax documents,
 * querying fax, message, voucher, consumption and reward lists, changing a password and reading a
 * version number. Each public static method follows the same path. It builds a request object in
 * the shared namespace, adds its parameters by name, wraps it in a serialization envelope and
 * posts it synchronously through a new HTTP transport to the shared endpoint. Nothing is kept
 * between calls, so methods can be called in any order, but each one blocks on the network. Most
 * methods never throw. Each returns its own failure value instead (-3, "-3", an empty string, -1,
 * false or null), and callers must check for it.
 */
package app.libs;

import android.util.Log;

import java.io.IOException;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Has no instance state. Every method creates its own envelope and transport, so concurrent calls
 * share only the two constants below.
 */
public final class FaxService {


	/**
	 * Endpoint that every transport in this class posts to; all operations go to this one address.
	 */
	private static final String URL = "https://www.webhost.example/AllWebServices/FaxService.asmx?wsdl";

	/**
	 * Namespace of every request element and the prefix of every SOAPAction. Several methods pass
	 * the action as a literal string that repeats this value, so changing it means changing those
	 * literals too.
	 */
	private static final String NAMESPACE = "http://www.soapns.example/";

	/**
	 * 
	 * 使用文件流发送传真
	 * @param proxyID 对应代理商的ID
	 * @param proxyPass 代理商的用户名密码
	 * @param userName 对应公司登入帐户
	 * @param phone400 对应传真发送号
	 * @param toFaxNumber 对应收件人号
	 * @param b 对应文件字节流
	 * @param type 收件号码的类型
	 * @return 服务端返回的结果，调用失败返回-3
	 */
	public static final int sendFaxStream(int proxyID,String proxyPass,String userName,
			String phone400,String toFaxNumber,byte[] b,String type) {
		
		// Assigned on both paths below: either the server's integer reply, or -3 when the call,
		// the response or the parsing fails.
		int result;
		
		String method = "GetStreamCreateimage2";

		SoapObject rpc = new SoapObject(NAMESPACE, method);
		// 根据WebService服务端的方法的参数依次添加
		rpc.addProperty("proxyId", proxyID);
		rpc.addProperty("proxyPass", proxyPass);
		rpc.addProperty("userName", userName);
		rpc.addProperty("phone400", phone400);
		rpc.addProperty("subPhone", toFaxNumber);
		// The byte array is sent inline as Base64 text. This runs before the try block, so an
		// exception thrown while encoding reaches the caller instead of becoming -3.
		String base64 = new String(Base64.encode(b));																																									
		// Wrapping the text in a SoapPrimitive typed base64Binary in the SOAP encoding namespace
		// makes the element carry that type instead of being written as a plain string.
		rpc.addProperty("b", new SoapPrimitive(
				"http://schemas.xmlsoap.org/soap/encoding/", "base64Binary",base64));	
		rpc.addProperty("type", type);
		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置是否调用的是.Net的WebService
		envelope.dotNet = true;
		// Matches the SOAP encoding namespace used for the base64Binary value above.
		envelope.encodingStyle="http://schemas.xmlsoap.org/soap/encoding/";
		// 定义HttpTransportSE对象，并指定WSDL文档的URL
		HttpTransportSE transport = new HttpTransportSE(URL);
		
		try {
			// 调用WebService

			transport.call("http://www.soapns.example/GetStreamCreateimage2", envelope);
			// getResponse gives the single result value, and its text is parsed: a reply of "12"
			// returns 12. A non-numeric reply throws NumberFormatException, and a SOAP fault is
			// thrown by getResponse itself; both end in -3.
			result = Integer.parseInt(envelope.getResponse().toString());
		} catch (Exception e) {
			result=-3;
			Log.v("send fax service error", e.toString());
		}
		return result;

	}
	
	/**
	 * 
	 * @param userName
	 * @param toFaxNumber
	 * @param filePathBuilder 文件路径
	 * @return 调用成功返回0，失败返回-3
	 */
	public static int sendDataToServer(String userName,String toFaxNumber,String filePathBuilder) {
		// Reports only whether the HTTP exchange completed: 0 on success, -3 on any exception.
		int commReturn;
		String methodName = "SendDataToServer";
		
		//创建SoapObject实例
		SoapObject soapObject = new SoapObject(FaxService.NAMESPACE,
				methodName);
		soapObject.addProperty("userName", userName);
		soapObject.addProperty("toFaxNumber", toFaxNumber);
		soapObject.addProperty("filePathBuilder", filePathBuilder);
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// 根据上面设置的参数，生成 WebService 请求的内容
		soapEnvelope.bodyOut = soapObject;
		// 设置是否调用的是.Net开发的WebService
		soapEnvelope.dotNet = true;
		// 以上代码，合成了向WebService服务器请求的XML内容
		// 新建一个 HttpTransportSE 对象，传递WebService的服务器地址
		HttpTransportSE httpTransportSE = new HttpTransportSE(URL);

		try {
			// 调用WebService
			httpTransportSE.call(FaxService.NAMESPACE + methodName,
					soapEnvelope);

			// The response body is never read, so any result value from the server is discarded.
			// Reaching this line only means call() returned without throwing.
			commReturn = 0;

		} catch (Exception e) {
			Log.v(methodName, e.toString());
			commReturn = -3;
		}
		
		return commReturn;
	}
	
	/**
	 * Calls the parameterless GetSmsMobileNum operation and returns the reply text. Errors are
	 * swallowed without logging, so an empty string is the only sign that the call, a fault or a
	 * null response went wrong.
	 */
	public final static String getSmsMobileNum() {
		String methodName = "GetSmsMobileNum";
		SoapObject rpc = new SoapObject(FaxService.NAMESPACE, methodName);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		
		envelope.dotNet = true;// 是否通过.net发布的WebService
		HttpTransportSE httpTransportSE = new HttpTransportSE(URL);
		String result = "";
		try {
			httpTransportSE.call(NAMESPACE + methodName, envelope);
			result = envelope.getResponse().toString();
		} catch (Exception e) {

		}
		return result;
	}
	
	/**
	 * 该方法是android手机发送传真用的一体方法
	 * @param proxyID
	 * @param proxyPass
	 * @param userName
	 * @param toFaxNumber
	 * @param b
	 * @return 服务端返回的结果，调用失败返回"-3"
	 */
	public static String mobileSendFax(int proxyID,String proxyPass,String userName,
			String toFaxNumber,byte[] b) {
		
		// Unlike sendFaxStream, the reply is returned as raw text, so failure is the string "-3"
		// and callers must compare strings rather than numbers.
		String result;
		
		String method = "MobileSendFax";

		SoapObject rpc = new SoapObject(NAMESPACE, method);
		// 根据WebService服务端的方法的参数依次添加
		rpc.addProperty("proxyId", proxyID);
		rpc.addProperty("proxyPass", proxyPass);
		rpc.addProperty("userName", userName);
		rpc.addProperty("toFaxNumber", toFaxNumber);
		// Encoded outside the try block, as in sendFaxStream, so a failure here propagates to the
		// caller instead of producing "-3".
		String base64 = new String(Base64.encode(b));																																									
		rpc.addProperty("b", new SoapPrimitive(
				"http://schemas.xmlsoap.org/soap/encoding/", "base64Binary",base64));	
		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置是否调用的是.Net的WebService
		envelope.dotNet = true;
		envelope.encodingStyle="http://schemas.xmlsoap.org/soap/encoding/";
		// 定义HttpTransportSE对象，并指定WSDL文档的URL
		HttpTransportSE transport = new HttpTransportSE(URL);
		
		try {
			// 调用WebService

			transport.call("http://www.soapns.example/MobileSendFax", envelope);
			result = envelope.getResponse().toString();
		} catch (Exception e) {
			result = "-3";
			Log.v("send fax service error", e.toString());
		}
		return result;

	}
	
	/**
	 * 查询用户的Voucher列表的接口。
	 * 
	 * @param proxyID
	 *            对应代理商的ID（PK）
	 * @param proxyPass
	 *            代理商的用户名密码
	 * @param userName
	 *            对应公司登入帐户
	 * @return 查询结果，失败返回null
	 */
	public static final org.ksoap2.serialization.SoapObject searchUserVoucherList(
			int proxyID, String proxyPass, String userName) {
		// Stays null when the call throws, when the reply is a SOAP fault, or when the reply is
		// not a complex object; in that last case the cast below fails and the exception is
		// caught.
		org.ksoap2.serialization.SoapObject ret = null;
		String method = "SearchUserVoucherList";

		SoapObject rpc = new SoapObject(NAMESPACE, method);
		// 根据WebService服务端的方法的参数依次添加
		rpc.addProperty("proxyId", proxyID);
		rpc.addProperty("proxyPass", proxyPass);
		rpc.addProperty("userName", userName);
		// Only the first page of 50 records is requested; the caller has no way to ask for later
		// pages.
		rpc.addProperty("pageSize", 50);
		rpc.addProperty("pageIndex", 1);
		// minMoney, maxMoney, startTime and endTime are fixed literals, so every call sends the
		// same filter whatever the user.
		rpc.addProperty("minMoney", "0.0");
		rpc.addProperty("maxMoney", "0.0");
		rpc.addProperty("startTime", "2009-10-22T16:56:37.84");
		rpc.addProperty("endTime", "2200-10-22T16:56:37.84");

		
		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		// 设置是否调用的是.Net的WebService
		envelope.dotNet = true;
		// 定义HttpTransportSE对象，并指定WSDL文档的URL
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			// 调用WebService
			transport.debug = true;

			// The debug flag set above makes ksoap2 keep the raw request and response XML in
			// requestDump and responseDump; nothing here reads them.
			transport.call("http://www.soapns.example/SearchUserVoucherList", envelope);
			ret = (org.ksoap2.serialization.SoapObject) envelope
					.getResponse();
			// Runs only after the cast succeeded; the concatenation turns the response tree into
			// text for the log.
			Log.i("FaxService", ret+"result");
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * 获取某一条留言消息的详细内容。
	 * @param proxyID
	 * @param proxyPass
	 * @param userName
	 *            用户名(商务通用户名和密码)
	 * @param leavewordId
	 *            留言消息的ID
	 * @return 留言内容，失败返回null
	 */
	public static SoapObject getLeavewordById(int proxyID, String proxyPass,
			String userName, int leavewordId) {
		// 第一步：创建HttpTransportSE对象，传递WebService服务器地址
		HttpTransportSE httpTransportSE = new HttpTransportSE(URL);
		// 第二步：创建SoapObject对象
		SoapObject soapObject = new SoapObject(NAMESPACE, "GetLeavewordById");

		soapObject.addProperty("proxyId", proxyID);
		soapObject.addProperty("proxyPass", proxyPass);
		soapObject.addProperty("userName", userName);
		soapObject.addProperty("leavewordId", leavewordId);

		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;// 由于是发送请求，所以是设置bodyOut
		envelope.dotNet = true;

		httpTransportSE.debug = true;
		// Only IOException (which includes ksoap2's SoapFault) and XmlPullParserException are
		// caught. A ClassCastException from a primitive reply, or any other runtime error, reaches
		// the caller instead of yielding null.
		try {
			httpTransportSE.call("http://www.soapns.example/GetLeavewordById", envelope);// 调用

			// 第三步：使用getResponse方法获得WebService方法的返回结果
			return (SoapObject) envelope.getResponse();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		// Reached only after one of the two caught exceptions has been printed.
		return null;
	}
	
	
	/**
	 * 该方法是代理商查询传真的服务主方法
	 * @param proxyID
	 * 			代理商的ID
	 * @param proxyPass
	 * 			密码
	 * @param userName
	 * 			公司用户名
	 * @param startTime
	 * 			列表记录开始时间
	 * @param endTime
	 * 			列表记录结束时间
	 * @return 查询结果，失败返回null
	 */
	public static final org.ksoap2.serialization.SoapObject searchSendFaxList(
			int proxyID, String proxyPass, String userName,
			String startTime, String endTime) {
		// Same pattern as searchUserVoucherList, but the time window comes from the caller. The
		// strings are passed through without validation or formatting.
		org.ksoap2.serialization.SoapObject ret = null;
		String method = "SearchSendFaxList";

		SoapObject rpc = new SoapObject(NAMESPACE, method);
		// 根据WebService服务端的方法的参数依次添加
		rpc.addProperty("proxyId", proxyID);
		rpc.addProperty("proxyPass", proxyPass);
		rpc.addProperty("userName", userName);
		// Fixed to the first page of 50 rows.
		rpc.addProperty("pageSize", 50);
		rpc.addProperty("pageIndex", 1);
		rpc.addProperty("startTime", startTime);
		rpc.addProperty("endTime", endTime);

		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		// 设置是否调用的是.Net的WebService
		envelope.dotNet = true;
		// 定义HttpTransportSE对象，并指定WSDL文档的URL
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			// 调用WebService
			
			transport.debug = true;

			transport.call("http://www.soapns.example/SearchSendFaxList", envelope);
			ret = (org.ksoap2.serialization.SoapObject) envelope.getResponse();
		} catch (Exception e) {

		}
		return ret;
	}
	
	
	

	/**
	 * 该方法是代理商查询传真的服务主方法
	 * @param proxyID
	 * 			代理商的ID
	 * @param proxyPass
	 * 			密码
	 * @param userName
	 * 			公司用户名
	 * @param callerPhone
	 * 			传真来源电话号
	 * @param startTime
	 * 			列表记录开始时间
	 * @param endTime
	 * 			列表记录结束时间
	 * @return 查询结果，失败返回null
	 */
	public final static org.ksoap2.serialization.SoapObject searchFaxList(
			int proxyID, String proxyPass, String userName,
			String callerPhone, String startTime, String endTime) {
		// Same as searchSendFaxList plus callerPhone, which is added between the paging fields and
		// the time fields.
		org.ksoap2.serialization.SoapObject ret = null;
		String method = "SearchFaxList";

		SoapObject rpc = new SoapObject(NAMESPACE, method);
		// 根据WebService服务端的方法的参数依次添加
		rpc.addProperty("proxyId", proxyID);
		rpc.addProperty("proxyPass", proxyPass);
		rpc.addProperty("userName", userName);
		rpc.addProperty("pageSize", 50);
		rpc.addProperty("pageIndex", 1);
		rpc.addProperty("callerPhone", callerPhone);
		rpc.addProperty("startTime", startTime);
		rpc.addProperty("endTime", endTime);

		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		envelope.bodyOut = rpc;

		// 设置是否调用的是.Net的WebService
		envelope.dotNet = true;
		// 定义HttpTransportSE对象，并指定WSDL文档的URL
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			// 调用WebService
			
			transport.debug = true;

			transport.call("http://www.soapns.example/SearchFaxList", envelope);
			ret = (org.ksoap2.serialization.SoapObject) envelope
					.getResponse();
		} catch (Exception e) {

		}
		return ret;
	}
	
	/**
	 * 该方法是代理获取Android手机客户端更新版本号的方法
	 * @return 版本号，失败返回-1
	 */
	public final static int getVersionCodeForAndroid() {
		// -1 marks failure. It is kept when the call throws, when the reply is a fault, or when
		// the reply text is not an integer.
		int version = -1;
		String method = "GetVersionCodeForAndroid";

		SoapObject rpc = new SoapObject(NAMESPACE, method);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;// 是否通过.net发布的WebService

		HttpTransportSE httpTransportSE = new HttpTransportSE(URL);
		try {
			httpTransportSE.call("http://www.soapns.example/GetVersionCodeForAndroid", envelope);
			// A reply of "57" yields 57; "1.2" or an empty reply throws NumberFormatException and
			// leaves -1.
			version = Integer.parseInt(envelope.getResponse().toString());
		} catch (Exception e) {

		}
		return version;
	}
	
	/**
	 * 公开用户修改密码接口
	 * @param userName
	 * @param oldPass
	 * @param newPass
	 * @return 修改结果，失败返回false
	 */
	public static Boolean companyUpdatePass(String userName, String oldPass,
			String newPass) {
		// A boxed Boolean that is never null: it starts as false and is only replaced by a parsed
		// value.
		Boolean flag = false;
		String method = "CompanyUpdatePass";

		SoapObject rpc = new SoapObject(NAMESPACE, method);
		// 根据WebService服务端的方法的参数依次添加
		rpc.addProperty("userName", userName);
		rpc.addProperty("oldPass", oldPass);
		rpc.addProperty("newPass", newPass);

		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		envelope.bodyOut = rpc;
		// 设置是否调用的是.Net的WebService
		envelope.dotNet = true;
		
		// 定义HttpTransportSE对象，并指定WSDL文档的URL
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			// 调用WebService
			transport.call("http://www.soapns.example/CompanyUpdatePass", envelope);
			// Boolean.parseBoolean never throws. "true" in any letter case gives true, and any
			// other text, such as "1" or "success", gives false, so an unexpected reply reads as
			// failure.
			flag =Boolean.parseBoolean(envelope.getResponse().toString());
		} catch (Exception e) {

		}

		return flag;
	}
	
	/**
	 * 查询用户消费记录的接口。
	 * @param proxyID
	 * @param proxyPass
	 * @param userName
	 * 			用户名
	 * @return 查询结果，失败返回null
	 */
	public static final org.ksoap2.serialization.SoapObject searchUserConsumerList(
			int proxyID, String proxyPass, String userName) {
		// Same fixed-filter, first-page query as searchUserVoucherList, except that this operation
		// names its start field beginTime instead of startTime.
		org.ksoap2.serialization.SoapObject ret = null;
		String method = "SearchUserConsumerList";

		SoapObject rpc = new SoapObject(NAMESPACE, method);
		// 根据WebService服务端的方法的参数依次添加
		rpc.addProperty("proxyId", proxyID);
		rpc.addProperty("proxyPass", proxyPass);
		rpc.addProperty("userName", userName);
		rpc.addProperty("pageSize", 50);
		rpc.addProperty("pageIndex", 1);
		rpc.addProperty("beginTime", "2009-10-22T16:56:37.84");
		rpc.addProperty("endTime", "2200-10-22T16:56:37.84");

		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		// 设置是否调用的是.Net的WebService
		envelope.dotNet = true;
		// 定义HttpTransportSE对象，并指定WSDL文档的URL
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			// 调用WebService
			transport.debug = true;

			transport.call("http://www.soapns.example/SearchUserConsumerList",
					envelope);
			ret = (org.ksoap2.serialization.SoapObject) envelope
					.getResponse();
			Log.i("FaxService", ret+"result");
		} catch (Exception e) {

		}
		return ret;
	}
	
	/**
	 * 获取留言列表的接口,留言消息和传真消息数据源是一样的，同用一个表，同一个服务接口
	 * @param proxyID
	 * @param proxyPass
	 * @param userName
	 *            用户名（商务通用户名和密码）
	 * @param callerPhone
	 *            来源电话号码
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @return 查询结果，失败返回null
	 */
	public static final org.ksoap2.serialization.SoapObject searchLeaveWordList(
			int proxyID, String proxyPass, String userName,
			String callerPhone, String startTime, String endTime) {
		// Same shape as searchFaxList apart from the operation name and a page size of 20 instead
		// of 50.
		org.ksoap2.serialization.SoapObject ret = null;
		String method = "SearchLeaveWordList";

		SoapObject rpc = new SoapObject(NAMESPACE, method);
		// 根据WebService服务端的方法的参数依次添加
		rpc.addProperty("proxyId", proxyID);
		rpc.addProperty("proxyPass", proxyPass);
		rpc.addProperty("userName", userName);
		rpc.addProperty("pageSize", 20);
		rpc.addProperty("pageIndex", 1);
		rpc.addProperty("callerPhone", callerPhone);
		rpc.addProperty("startTime", startTime);
		rpc.addProperty("endTime", endTime);

		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		// 设置是否调用的是.Net的WebService
		envelope.dotNet = true;
		// 定义HttpTransportSE对象，并指定WSDL文档的URL
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			// 调用WebService
			transport.debug = true;

			transport.call("http://www.soapns.example/SearchLeaveWordList", envelope);
			ret = (org.ksoap2.serialization.SoapObject) envelope
					.getResponse();
		} catch (Exception e) {

		}
		return ret;
	}
	
	/**
	 * 删除留言.留言消息和传真消息数据源是一样的，同用一个表，同一个服务接口
	 * @param proxyID
	 * @param proxyPass
	 * @param userName
	 * @param leaveId
	 * @return 删除结果，失败返回false
	 */
	public static final boolean deleteLeaveWordById(int proxyID,
			String proxyPass, String userName, int leaveId) {
		// false covers both a server reply other than "true" and any exception during the call.
		boolean flag = false;
		String method = "DeleteLeaveWordByID";

		SoapObject rpc = new SoapObject(NAMESPACE, method);
		// 根据WebService服务端的方法的参数依次添加
		rpc.addProperty("proxyId", proxyID);
		rpc.addProperty("proxyPass", proxyPass);
		rpc.addProperty("userName", userName);
		// This operation's parameter is named leaveID, unlike leavewordId in getLeavewordById.
		rpc.addProperty("leaveID", leaveId);

		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置是否调用的是.Net的WebService
		envelope.dotNet = true;
		// 定义HttpTransportSE对象，并指定WSDL文档的URL
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			// 调用WebService

			transport.call("http://www.soapns.example/DeleteLeaveWordByID", envelope);
			flag = Boolean.parseBoolean(envelope.getResponse().toString());
		} catch (Exception e) {

		}

		return flag;
	}
	
	/**
	 * 查询用户获赠列表的接口。
	 * @param proxyID
	 * @param proxyPass
	 * @param userName
	 * 			用户名
	 * @return 查询结果，失败返回null
	 */
	public final static org.ksoap2.serialization.SoapObject searchUserInvateList(
			int proxyID, String proxyPass, String userName) {
		// Same fixed paging and beginTime/endTime filter as searchUserConsumerList.
		org.ksoap2.serialization.SoapObject ret = null;
		String method = "SearchUserInvateList";

		SoapObject rpc = new SoapObject(NAMESPACE, method);
		rpc.addProperty("proxyId", proxyID);
		rpc.addProperty("proxyPass", proxyPass);
		rpc.addProperty("userName", userName);
		rpc.addProperty("pageSize", 50);
		rpc.addProperty("pageIndex", 1);
		rpc.addProperty("beginTime", "2009-10-22T16:56:37.84");
		rpc.addProperty("endTime", "2200-10-22T16:56:37.84");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		// 设置是否调用的是.Net的WebService
		envelope.dotNet = true;
		// 定义HttpTransportSE对象，并指定WSDL文档的URL
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			// 调用WebService
			transport.debug = true;

			transport.call("http://www.soapns.example/SearchUserInvateList", envelope);
			ret = (org.ksoap2.serialization.SoapObject) envelope
					.getResponse();
		} catch (Exception e) {

		}
		return ret;
	}
	
	/**
	 * 查询代理商用户获赠和消费的统计信息接口。
	 * @param proxyID
	 * @param proxyPass
	 * @param userName
	 * 			账户名
	 * @return 查询结果，失败返回null
	 */
	public static final org.ksoap2.serialization.SoapObject searchUserRewardLogList(
			int proxyID, String proxyPass, String userName) {
		// Same fixed paging and beginTime/endTime filter as searchUserConsumerList; only the
		// operation name differs.
		org.ksoap2.serialization.SoapObject ret = null;
		String method = "SearchUserRewardLogList";

		SoapObject rpc = new SoapObject(NAMESPACE, method);
		// 根据WebService服务端的方法的参数依次添加
		rpc.addProperty("proxyId", proxyID);
		rpc.addProperty("proxyPass", proxyPass);
		rpc.addProperty("userName", userName);
		rpc.addProperty("pageSize", 50);
		rpc.addProperty("pageIndex", 1);
		rpc.addProperty("beginTime", "2009-10-22T16:56:37.84");
		rpc.addProperty("endTime", "2200-10-22T16:56:37.84");

		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		// 设置是否调用的是.Net的WebService
		envelope.dotNet = true;
		// 定义HttpTransportSE对象，并指定WSDL文档的URL
		HttpTransportSE transport = new HttpTransportSE(URL);
		try {
			// 调用WebService
			transport.debug = true;

			transport.call("http://www.soapns.example/SearchUserRewardLogList",
					envelope);
			ret = (org.ksoap2.serialization.SoapObject) envelope
					.getResponse();
		} catch (Exception e) {

		}
		return ret;
	}
	
	
	/**
	 * 根据用户获取客户详细信息
	 * @param proxyID
	 * @param proxyPass
	 * @param userName
	 *            账户名
	 * @return 客户信息，失败返回null
	 */
	public static org.ksoap2.serialization.SoapObject getCompanySubInfoByUserName(
			int proxyID, String proxyPass, String userName) {
		// 第一步：创建HttpTransportSE对象，传递WebService服务器地址
		HttpTransportSE httpTransportSE = new HttpTransportSE(URL);
		// 第二步：创建SoapObject对象
		SoapObject soapObject = new SoapObject(NAMESPACE,
				"GetCompanySubInfoByUserName");

		// The proxy parameter is sent as proxyID here, where the other operations send proxyId.
		// XML element names are case-sensitive, so the spelling is significant.
		soapObject.addProperty("proxyID", proxyID);
		soapObject.addProperty("proxyPass", proxyPass);
		soapObject.addProperty("userName", userName);

		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;// 由于是发送请求，所以是设置bodyOut
		envelope.dotNet = true;
		httpTransportSE.debug = true;

		// As in getLeavewordById, only IOException and XmlPullParserException are caught, so a
		// ClassCastException from a primitive reply reaches the caller.
		try {
			httpTransportSE.call("http://www.soapns.example/GetCompanySubInfoByUserName", envelope);

			return (org.ksoap2.serialization.SoapObject) envelope
					.getResponse();
		} catch (IOException e) {
			// An I/O failure or SOAP fault is printed to standard error, while a parse failure is
			// sent to the Android log; both fall through to null.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			Log.v("FaxService", e.toString());
		}

		return null;
	}
}
