package dszy.FenvaVel.service;

import android.util.Log;
import android.util.Xml;

import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

final class DlwSendThread extends Thread {
	final DlwSender owner;
	private final int leaveId;
	private final int companyId;

	DlwSendThread(DlwSender owner, int leaveId, int companyId) {
		super();
		this.owner = owner;
		this.leaveId = leaveId;
		this.companyId = companyId;
	}

	@Override
	public final void run() {
		try {
			Log.i("DlwSender", leaveId + "---" + companyId);
			//输出流
			OutputStream os = this.owner.socket.getOutputStream();
			//取得XML序列化对象
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(os, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "DLW");
			serializer.attribute(null, "LID", String.valueOf(leaveId));
			serializer.attribute(null, "CID", String.valueOf(companyId));
			serializer.endTag(null, "DLW");
			serializer.endDocument();
			// 以0字节结束一条消息
			os.write(0);
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
