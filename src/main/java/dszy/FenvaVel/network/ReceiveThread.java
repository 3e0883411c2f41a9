/*
 * Reads the server's stream from the socket given by SocketManager, cuts it into NUL-terminated
 * frames and turns each frame into Message objects for the Handler passed to the constructor. run
 * keeps an unfinished trailing fragment for the next read. It forwards frames starting with
 * LeaveWord or NewFax as raw text and hands every other frame to parseResponse. parseResponse
 * walks the XML with a pull parser and maps each known tag to a what code plus Bundle or obj
 * fields. When the stream ends or any exception occurs, reading stops and what 21 is sent after 30
 * seconds, the code the constructor also sends when it cannot get the socket.
 */
package dszy.FenvaVel.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import dszy.FenvaVel.domain.Contact;

//接收服务器发来的数据
public final class ReceiveThread implements Runnable {
	/**
	 * Every message produced here goes to this handler; it is assigned after the socket attempt,
	 * so the failure path below uses the constructor parameter instead.
	 */
	private Handler handler;
	/**
	 * Static, so one flag serves all instances; it is tested only after read returns, so clearing
	 * it does not interrupt a blocked read, and the chunk read at that moment is dropped.
	 */
	public static volatile boolean running = true;
	/**
	 * Static, so each construction replaces the socket that run reads from, for every instance.
	 */
	public static Socket socket;

	public ReceiveThread(Handler handler) {
		Log.i("ReiceiveThread", "the reiceiveThread");
		try {
			// If getSocket throws, socket keeps whatever an earlier instance stored, or null; with
			// null, run fails at getInputStream and reports what 21 after its 30-second wait.
			socket= SocketManager.getSocket();
		} catch (Exception e) {
			Log.i("ReiceiveThread", "fail to connect");
			// The failure is reported as what 21 from within the constructor, through the handler
			// parameter.
			Message msg=handler.obtainMessage();
			msg.what=21;//连接服务器失败
			handler.sendMessage(msg);
			e.printStackTrace();
		}
		this.handler = handler;

	}
	/**
	 * 解析一段完整的xml，并把结果发送给handler
	 * 
	 * @param content
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private void parseResponse(String content) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
		// One Message is obtained per call and reused by most tags; AddF, NF and RegForceBindRt
		// build a separate Message with new instead.
		Message msg=handler.obtainMessage();
		Bundle bundle;
		// The three lists and the map are declared outside the event loop, so a list's start tag,
		// its child elements and its end tag share them, as long as all three arrive in the same
		// frame.
		ArrayList<Contact> allContacts = null;//好友全部联系人
		ArrayList<Contact> onLineContacts=null;//在线的好友
		ArrayList<Contact> outLineContacts=null;//不在线好友
		TreeMap<String, String> configurationMap=null;				
		ByteArrayInputStream contentStream = new ByteArrayInputStream(content.getBytes("UTF-8"));
		parser.setInput(contentStream, "UTF-8"); //设置输入流 并指明编码方式
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// These per-event values are reset on every parser event, so nothing read from one tag
			// carries into the next.
			String onLineOrNot=null;
			String companyId=null;
			String companyName=null;
			String showNumber=null;
			String boundNumber=null;
			String userName=null;
			String proxyId=null;
			String proxyPass=null;
			String mobileNumber=null;
			String extraNumber=null;//分机号
			String state=null;
			String key=null;//在取配置型时   作为config的关键字K
			String value=null;
			String email2=null;
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// A T of OK sends what 1 with the login fields in the Bundle; any other T sends
				// what 2 with a fixed error text.
				if ("LiRt".equals(parser.getName())) {
					state=parser.getAttributeValue(null, "T");
					if(state.equals("OK")){
						companyId=parser.getAttributeValue(null, "CID");
						companyName=parser.getAttributeValue(null, "PN");
						userName=parser.getAttributeValue(null, "UN");
						proxyId=parser.getAttributeValue(null, "PID");
						proxyPass=parser.getAttributeValue(null, "PAS");
						mobileNumber=parser.getAttributeValue(null, "PH");
						extraNumber=parser.getAttributeValue(null, "Num");
						email2=parser.getAttributeValue(null, "Email");
						msg.what=1;//登陆成功
						bundle=new Bundle();
						bundle.putString("statu", state);
						bundle.putString("companyId",companyId);
						bundle.putString("pName",companyName);
						bundle.putString("userName",userName);
						bundle.putString("proxyId",proxyId);
						bundle.putString("proxyPass",proxyPass);
						bundle.putString("phoneNumber", mobileNumber);
						bundle.putString("extraNum",extraNumber);
						bundle.putString("email", email2);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}else{
						Log.i("ReiceiveThread", "denglushibai" + state);
						msg.what=2;
						bundle=new Bundle();
						bundle.putString("loginFailue", "用户名或密码错误");
						msg.setData(bundle);
						handler.sendMessage(msg);//登陆失败  返回错误信息
					}
				} else if("RegMobileRt".equals(parser.getName())){
					state=parser.getAttributeValue(null, "T");
					// Only T values OK and NO produce a message, 35 or 36 with the R reason; any
					// other value sends nothing.
					if("OK".equals(state)){
						//返回手机注册成功信息
						msg.what=35;
						handler.sendMessage(msg);
					}else if ("NO".equals(state)) {
						String failReason=parser.getAttributeValue(null, "R");
						bundle=new Bundle();
						bundle.putString("failString", failReason);
						msg.what=36;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}else if(("FL").equals(parser.getName())){
					// what 3 is set here, but the message is sent only at the FL end tag, with the
					// filled list as obj.
					msg.what=3;//在线好友列表
					onLineContacts=new ArrayList<Contact>();
				}else if(("F").equals(parser.getName())){
					Contact contact = new Contact();
					// F attributes are read by position, not name, so their order in the XML
					// matters: 0 is the numeric company id, 1 the name, 2 goes to setNumber and 3
					// to setMobileNumber. Online is true only when OL equals T. A non-numeric id
					// makes parseInt throw, which leaves parseResponse and ends run's read loop.
					companyId=parser.getAttributeValue(0);
					companyName=parser.getAttributeValue(1);
					mobileNumber=parser.getAttributeValue(2);
					extraNumber=parser.getAttributeValue(3);
					onLineOrNot=parser.getAttributeValue(null, "OL");
					contact.setCompanyId(Integer.parseInt(companyId));
					contact.setName(companyName);
					contact.setMobileNumber(extraNumber);
					contact.setNumber(mobileNumber);
					contact.setOnline("T".equals(onLineOrNot));
					onLineContacts.add(contact);
				}else if(("UL").equals(parser.getName())){
					msg.what=4;//不在线好友列表
					outLineContacts=new ArrayList<Contact>();
				}else if(("U").equals(parser.getName())){
					Contact contact = new Contact();
					// Same positional layout as F, but every U contact is marked offline; the list
					// goes out as what 4 at the UL end tag.
					companyId=parser.getAttributeValue(0);
					companyName=parser.getAttributeValue(1);
					mobileNumber=parser.getAttributeValue(2);
					extraNumber=parser.getAttributeValue(3);
					contact.setCompanyId(Integer.parseInt(companyId));
					contact.setName(companyName);
					contact.setNumber(mobileNumber);
					contact.setMobileNumber(extraNumber);
					contact.setOnline(false);
					outLineContacts.add(contact);
				}else if(("UUL").equals(parser.getName())){
					// A status change is sent at once as what 5; T goes under onOrDown and CID is
					// parsed to an int under the key conpenyId.
					msg.what=5;//好友上线或下线
					String userCompanyId=parser.getAttributeValue(null, "CID");
					onLineOrNot=parser.getAttributeValue(null, "T");
					Log.i("ReiceiveThread", onLineOrNot+"-----" + userCompanyId);
					bundle=new Bundle();
					bundle.putString("onOrDown", onLineOrNot);
					bundle.putInt("conpenyId", Integer.parseInt(userCompanyId));
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else if(("CM").equals(parser.getName())){
					String oppCompanyId=parser.getAttributeValue(null, "FCID");
					String selfCompanyId=parser.getAttributeValue(null, "ToCID");
					String type=parser.getAttributeValue(null, "T");
					String content2=parser.getAttributeValue(null, "M");
					String mobile=parser.getAttributeValue(null, "PH");
					bundle=new Bundle();
					// Both FCID and ToCID must parse as integers; the chat message goes out as
					// what 6 with its type, text and the sender's PH.
					bundle.putInt("oppCompanyId", Integer.parseInt(oppCompanyId));
					bundle.putInt("selfConpenyId", Integer.parseInt(selfCompanyId));
					bundle.putString("type",type);
					bundle.putString("content",content2);
					bundle.putString("oppNumber",mobile);
					Log.i("ReiceiveThread",oppCompanyId+"to"+selfCompanyId+"content:"+content2);
					msg.what=6;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else if(("GBERt").equals(parser.getName())){
					Log.i("ReiceiveThread","Current Tag:"+parser.getName());
					String email=parser.getAttributeValue(null, "E");
					bundle=new Bundle();
					bundle.putString("email", email);
					msg.what=7;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else if(("PSVRt").equals(parser.getName())){
					String validate=parser.getAttributeValue(null, "T");
					bundle=new Bundle();
					bundle.putString("validate", validate);
					msg.what=8;
					msg.setData(bundle);
					handler.sendMessage(msg);					
				}else if(("REGRt").equals(parser.getName())){
					String registResult=parser.getAttributeValue(null, "T");
					String registMessage=parser.getAttributeValue(null, "R");
					String extNumber=parser.getAttributeValue(null, "EN");
					bundle=new Bundle();
					bundle.putString("registResult", registResult);
					bundle.putString("registMessage", registMessage);
					bundle.putString("extNumber", extNumber);
					msg.what=9;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else if(("AutoRegRt").equals(parser.getName())){
					// Same keys as REGRt, except that extNumber comes from PH and the CID string
					// is added under company; sent as what 27.
					String registResult=parser.getAttributeValue(null, "T");
					String registMessage=parser.getAttributeValue(null, "R");
					String extNumber=parser.getAttributeValue(null, "PH");
					String companyId2=parser.getAttributeValue(null, "CID");
					bundle=new Bundle();
					bundle.putString("registResult", registResult);
					bundle.putString("registMessage", registMessage);
					bundle.putString("extNumber", extNumber);
					bundle.putString("company", companyId2);
					msg.what=27;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else if(("FLo").equals(parser.getName())){
					Log.i("ReiceiveThread", "force exist" + parser.getName());
					// what 11 carries no Bundle or obj.
					msg.what=11;//被强制下线
					handler.sendMessage(msg);
				}else if(("FUL").equals(parser.getName())){
					// FUL only opens the list; unlike FL and UL, its what code, 12, is set at the
					// end tag.
					allContacts=new ArrayList<Contact>();
				}else if(("FU").equals(parser.getName())){//Friend user List
					Contact contact = new Contact();
					companyId=parser.getAttributeValue(null, "CID");
					companyName=parser.getAttributeValue(null, "PN");
					showNumber=parser.getAttributeValue(null, "Num");
					boundNumber=parser.getAttributeValue(null, "MNum");
					onLineOrNot=parser.getAttributeValue(null, "OL");
					contact.setCompanyId(Integer.parseInt(companyId));
					contact.setName(companyName);
					contact.setNumber(showNumber);
					contact.setMobileNumber(boundNumber);
					contact.setOnline("T".equals(onLineOrNot));
					// Every contact from the full list is marked type 1 and status 1, and is
					// online only when OL is T.
					contact.setType(1);
					contact.setStatus(1);
					allContacts.add(contact);
				}else if(("GBPRt").equals(parser.getName())){
					String bundedNumber=parser.getAttributeValue(null,"PH");
					bundle=new Bundle();
					Log.i("ReiceiveThread", "number" + bundedNumber);
					bundle.putString("number", bundedNumber);
					msg.setData(bundle);
					msg.what=13;
					handler.sendMessage(msg);
				}else if(("GBPVCRt").equals(parser.getName())){
					String state2=parser.getAttributeValue(null, "T");
					String describe=parser.getAttributeValue(null, "MSG");
					bundle=new Bundle();
					bundle.putString("state", state2);
					bundle.putString("msg",describe);
					msg.setData(bundle);
					msg.what=14;
					handler.sendMessage(msg);
				}else if(("BPRt").equals(parser.getName())){
					String bindResult=parser.getAttributeValue(null, "T");
					String describe=parser.getAttributeValue(null, "TID");
					bundle=new Bundle();
					bundle.putString("bindResult", bindResult);
					bundle.putString("describe", describe);
					msg.setData(bundle);
					msg.what=15;
					handler.sendMessage(msg);
				}else if(("UBPRt").equals(parser.getName())){
					String unBindResult=parser.getAttributeValue(null, "T");
					String type=parser.getAttributeValue(null, "T1");
					String message=parser.getAttributeValue(null, "Msg");
					bundle=new Bundle();
					bundle.putString("unBindResult",unBindResult);
					bundle.putString("msg", message);
					bundle.putString("unType",type);
					msg.setData(bundle);
					msg.what=33;
					handler.sendMessage(msg);
				}else if(("NFU").equals(parser.getName())){//Friend user List
					Contact contact = new Contact();
					companyId=parser.getAttributeValue(null, "CID");
					companyName=parser.getAttributeValue(null, "PN");
					showNumber=parser.getAttributeValue(null, "Num");
					boundNumber=parser.getAttributeValue(null, "MNum");
					contact.setCompanyId(Integer.parseInt(companyId));
					contact.setName(companyName);
					contact.setNumber(showNumber);
					contact.setMobileNumber(boundNumber);
					// A single new contact travels as obj with what 16, not inside a list.
					msg.obj=contact;
					msg.what=16;
					handler.sendMessage(msg);
				}else if(("AddF").equals(parser.getName())){//添加好友 请求
					// A separate Message built with new carries this request, so msg stays unsent
					// by this branch.
					Message msg2=new Message();
					String fromCompanyId=parser.getAttributeValue(null, "CID");
					String toCompanyId=parser.getAttributeValue(null, "ToCID");
					String fromName=parser.getAttributeValue(null,"PN");
					String fromNumber=parser.getAttributeValue(null, "PH");
					bundle=new Bundle();
					bundle.putString("fromCompanyIdStr", fromCompanyId);
					bundle.putString("companyIdStr", toCompanyId);
					bundle.putString("fromName", fromName);
					bundle.putString("fromNumber", fromNumber);
					msg2.setData(bundle);
					msg2.what=17;
					handler.sendMessage(msg2);
				}else if(("NF").equals(parser.getName())){//  接收到了同意申请加好友 的通知
					Message msg2=new Message();
					String companyId2=parser.getAttributeValue(null, "CID");
					String companyName2=parser.getAttributeValue(null, "PN");
					String showNumber2=parser.getAttributeValue(null, "Num");
					String mobileNumber2=parser.getAttributeValue(null, "MNum");
					String state2=parser.getAttributeValue(null, "T");
					bundle=new Bundle();
					bundle.putString("companyId", companyId2);
					bundle.putString("name", companyName2);
					bundle.putString("number", showNumber2);
					bundle.putString("mobileNumber", mobileNumber2);
					bundle.putString("state", state2);
					msg2.setData(bundle);
					msg2.what=18;
					handler.sendMessage(msg2);
				}else if(("GOSRt").equals(parser.getName())){
					msg.what=19;
					String companyId2=parser.getAttributeValue(null, "CID");
					String state2=parser.getAttributeValue(null, "T");
					String number=parser.getAttributeValue(null,"PH");
					bundle=new Bundle();
					bundle.putString("state", state2);
					bundle.putString("companyId", companyId2);
					bundle.putString("number", number);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else if(("FPRt").equals(parser.getName())){
					msg.what=22;
					String state2=parser.getAttributeValue(null, "T");
					String describe=parser.getAttributeValue(null, "MSG");
					bundle=new Bundle();
					bundle.putString("state", state2);
					bundle.putString("describe",describe);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else if(("ChkFaxRt").equals(parser.getName())){
					String state2=parser.getAttributeValue(null, "T");
					String isExited=parser.getAttributeValue(null, "R");
					bundle=new Bundle();
					bundle.putString("state", state2);
					bundle.putString("respond", isExited);
					msg.what=23;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else if(("SFaxRt").equals(parser.getName())){
					String state2=parser.getAttributeValue(null, "T");
					String resultMsg=parser.getAttributeValue(null, "R");
					bundle=new Bundle();
					bundle.putString("state", state2);
					// R must parse as an integer; it is stored with putInt under resultMsg.
					bundle.putInt("resultMsg",Integer.parseInt(resultMsg));
					msg.what=24;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else if(("GFPVCRt").equals(parser.getName())){
					String state2=parser.getAttributeValue(null, "T");
					bundle=new Bundle();
					bundle.putString("state", state2);
					msg.what=25;
					msg.setData(bundle);
					handler.sendMessage(msg);				
				}else if("SrvLst".equals(parser.getName())){
					configurationMap=new TreeMap<String,String>();
				}else if("Srv".equals(parser.getName())){
					// Each Srv maps its M attribute to its U attribute; the TreeMap keeps keys
					// sorted, and a repeated M keeps the last U. The map goes out as what 26 at
					// the SrvLst end tag.
					key=parser.getAttributeValue(null, "M");
					value=parser.getAttributeValue(null, "U");
					configurationMap.put(key, value);
				}else if("RegForceBindRt".equals(parser.getName())){
					Log.i("ReiceiveThread", "-------------------------");
					String result=parser.getAttributeValue(null, "T");
					String companyId2=parser.getAttributeValue(null, "CID");
					bundle=new Bundle();
					bundle.putString("result", result);
					bundle.putString("companyId",companyId2);
					Message msg2=new Message();
					msg2.what=28;
					msg2.setData(bundle);
					handler.sendMessage(msg2);
				}else if("EditPwdRt".equals(parser.getName())){
					String result=parser.getAttributeValue(null, "T");
					bundle=new Bundle();
					bundle.putString("result",result);
					msg.what=29;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else if("BERt".equals(parser.getName())){
					String result=parser.getAttributeValue(null, "T");
					bundle=new Bundle();
					bundle.putString("result",result);
					msg.what=30;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else if("DFaxRt".equals(parser.getName())){
					String result=parser.getAttributeValue(null, "T");
					String type=parser.getAttributeValue(null, "T1");
					bundle=new Bundle();
					bundle.putString("deleteResult",result);
					bundle.putString("delType", type);
					msg.setData(bundle);
					msg.what=31;
					handler.sendMessage(msg);
				}else if("DLWRt".equals(parser.getName())){
					String result=parser.getAttributeValue(null, "T");
					bundle=new Bundle();
					bundle.putString("delLeaveResult",result);
					msg.setData(bundle);
					msg.what=32;
					handler.sendMessage(msg);
				}else if("OrderRt".equals(parser.getName())){
					String result=parser.getAttributeValue(null, "T");
					bundle=new Bundle();
					bundle.putString("addResult",result);
					msg.setData(bundle);
					msg.what=34;
					handler.sendMessage(msg);
				}
				break;
			case XmlPullParser.END_TAG:
				// End tags act only for the four list containers, which send what was collected
				// since their start tag; U end tags are excluded up front and other end tags fall
				// through without sending.
				if(!("U").equals(parser.getName())){
				if(("FL").equals(parser.getName())){
					msg.obj=onLineContacts;
					handler.sendMessage(msg);
				}else if(("UL").equals(parser.getName())){
					msg.obj=outLineContacts;
					handler.sendMessage(msg);
				}else if(("FUL").equals(parser.getName())){
					msg.obj=allContacts;
					// FUL's what is set here because its start tag set none.
					msg.what=12;//全部好友
					handler.sendMessage(msg);
				}else if(("SrvLst").equals(parser.getName())){
					msg.obj=configurationMap;
					msg.what=26;//服务器配置
					handler.sendMessage(msg);
				}
				}
				break;
			default:
				break;
			}
			// next moves to the following event; the loop stops at END_DOCUMENT, and the stream is
			// closed only when parsing gets that far.
			eventType=parser.next();
		}
		contentStream.close();
	}

	@Override
	public final void run() {
		try {
			// InputStreamReader decodes UTF-8, so a multibyte character split between network
			// reads is joined before it reaches buf.
			InputStreamReader inputStreamReader = new InputStreamReader(socket.getInputStream(), "UTF-8");
			// Reads go in chunks of up to 64 chars; longer frames are assembled across reads in
			// begin.
			char[] buf = new char[64];
			int count = 0;
			// begin holds the text after the last NUL seen, the start of a frame not yet
			// terminated.
			String begin = "";
			// read returns -1 at end of stream; because running is tested after read, a false flag
			// discards the chunk just read and run returns without sending what 21.
			while ((count = inputStreamReader.read(buf, 0, buf.length)) > 0 && running) {
				String receiveString = new String(buf, 0, count);
				Log.i("ReiceiveThread", "---data::" + count);
				// 一段xml片断，可能是一段 也可能多段,多段 之间由 分隔
				// 以一个 标志 之前的xml内容一定完整的(或为空且无其他字符)
				int index = receiveString.lastIndexOf("\0");
				// Everything before the last "\0" is complete. For example, with begin "" and read
				// "<a/>\0<b", complete is "<a/>" and begin is "<b". The next read "/>\0" gives complete
				// "<b/>" and begin "".
				String complete;
				if (index != -1) {
					complete = begin + receiveString.substring(0, index);
					begin = receiveString.substring(index + 1);
				} else {
					// Without a NUL the chunk only extends begin: with begin "<CM " and a read of
					// "FCID=", begin becomes "<CM FCID=" and nothing is parsed.
					begin += receiveString;
					complete = "";
				}
				// complete may hold several frames separated by NULs; split drops trailing empty
				// strings, and the check below skips empty ones left between consecutive NULs.
				String[] frames = complete.split("\0");//分割出每一段
				if (frames != null) {
					for (String frame : frames) {
						if (!frame.equals("")) {//对不是空串的进行操作
							// Frames starting with LeaveWord or NewFax bypass the XML parser and
							// reach the handler unchanged as obj with what 10.
							if (frame.startsWith("LeaveWord") || (frame.startsWith("NewFax"))) {//离线留言
								Log.i("ReiceiveThread", "leave word or new fax");
								Message msg = handler.obtainMessage();
								msg.what = 10;
								msg.obj = frame;
								handler.sendMessage(msg);
							} else {
								// Exceptions from parseResponse, including number parsing
								// failures, propagate out of the loop to the catch below and stop
								// reading.
								parseResponse(frame);
							}
						}
					}
				}
			}
			// count -1 is turned into an exception so that a closed stream takes the same
			// reporting path as an I/O error.
			if (count == -1) {
				Log.i("ReiceiveThread", "socket close without exception.");
				throw new Exception("服务器断开");
			}
		} catch (Exception e) {
			try {
				// The 30-second wait comes before what 21 is sent; an interrupt during the wait
				// skips the message.
				Thread.sleep(30000);
				Message msg = handler.obtainMessage();
				msg.what=21;//连接服务器失败
				handler.sendMessage(msg);
				Log.i("ReiceiveThread", "socket is cutted");
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}
}
