package dszy.FenvaVel.service;

import android.util.Xml;

import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

final class DFaxSendThread extends Thread {
	final DFaxSender owner;
	private final int faxId;
	private final int companyId;
	private final int type;

	DFaxSendThread(DFaxSender owner, int faxId, int companyId, int type) {
		super();
		this.owner = owner;
		this.faxId = faxId;
		this.companyId = companyId;
		this.type = type;
	}

	@Override
	public final void run() {
		try {
			//输出流
			OutputStream os = this.owner.socket.getOutputStream();
			//取得XML序列化对象
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(os, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "DFax");
			serializer.attribute(null, "FID", String.valueOf(faxId));
			serializer.attribute(null, "CID", String.valueOf(companyId));
			serializer.attribute(null, "T", String.valueOf(type));
			serializer.endTag(null, "DFax");
			serializer.endDocument();
			// 每条消息以0字节结束
			os.write(0);
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
