/*
 * Task that asks the server for the company's service list. In the background it writes a GSrvLst
 * XML element, with the company id as CID, to the shared socket, then a zero byte, and flushes.
 * onPreExecute shows the owner's progress dialog first. No reply is read here, and any failure is
 * only logged.
 */
package app.FenvaVel;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import dszy.FenvaVel.network.SocketManager;

import java.io.OutputStream;
import java.net.Socket;

import org.xmlpull.v1.XmlSerializer;

final class ServiceListTask extends AsyncTask {
    final XuFuWu owner;

    ServiceListTask(XuFuWu paramXuFuWu){
		owner = paramXuFuWu;
    }
    
	  private String requestServiceList() {
		  try {
			  Socket socket = SocketManager.getSocket();
			  OutputStream os = socket.getOutputStream();	
			  XmlSerializer serializer = Xml.newSerializer(); //由android.util.Xml创建一个XmlSerializer实例
			  serializer.setOutput(os, "UTF-8"); //设置输出流 并且指定编码方式
			  serializer.startDocument("UTF-8", true); //设置文档头 
			  serializer.startTag(null,"GSrvLst");
			  serializer.attribute(null, "CID", owner.companyId+"");
			  serializer.endTag(null,"GSrvLst");
			  serializer.endDocument();
			  os.write('\0');
			  os.flush();
			  Log.i("XuFuWu","jieshu");
		  } catch (Exception e) {
			  e.printStackTrace();
			  Log.i("XuFuWu","youyichang");
		  }
		  // The result is null whether or not the write succeeded.
		  return null;
	  }  
	  
    @Override
    protected Object doInBackground(Object[] params) {
    	return requestServiceList();
    }
	
    protected void onPreExecute()
    {
    	owner.showProgressDialog();
    }
}
