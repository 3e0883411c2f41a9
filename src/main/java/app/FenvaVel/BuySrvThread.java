/*
 * Background thread that sends one purchase request over the shared socket. The request is an XML
 * BuySrv element. Its MonNum is the tag of the view whose id equals the selected option, and its
 * FaxNum is the company id. It writes and flushes but reads no reply, and any failure is only
 * logged.
 */
package app.FenvaVel;

import android.util.Log;
import android.util.Xml;

import dszy.FenvaVel.network.SocketManager;

import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

final class BuySrvThread extends Thread {
    final OrderClickListener owner;

    BuySrvThread(OrderClickListener paramOrderClickListener){
    	owner = paramOrderClickListener;
    }
	
	public void run() {
		  try {
			  Socket socket = SocketManager.getSocket();
			  OutputStream os = socket.getOutputStream();	
			  XmlSerializer serializer = Xml.newSerializer(); //由android.util.Xml创建一个XmlSerializer实例
			  serializer.setOutput(os, "UTF-8"); //设置输出流 并且指定编码方式
			  serializer.startDocument("UTF-8", true); //设置文档头 
			  serializer.startTag(null,"BuySrv");
			  serializer.attribute(null, "MonNum", owner.owner.findViewById(owner.owner.selectedIndex).getTag()+"");
			  serializer.attribute(null, "FaxNum", owner.owner.companyId+"");
			  serializer.endTag(null,"BuySrv");
			  serializer.endDocument();
			  // A zero byte after the document ends the message on the stream.
			  os.write('\0');
			  os.flush();
			  Log.i("XuFuWu","jieshu");
		  } catch (Exception e) {
			  e.printStackTrace();
			  Log.i("XuFuWu","youyichang");
		  }
	  }  
}
