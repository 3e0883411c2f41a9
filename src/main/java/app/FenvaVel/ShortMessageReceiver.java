/*
 * Receives incoming SMS broadcasts and turns each PDU into a message with the sender, body and
 * timestamp under code 500. Each message goes to ChatsList's static handler when it is set,
 * otherwise to ConversationsList's handler, otherwise nowhere. Both handlers are read again on
 * every broadcast.
 */
package app.FenvaVel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;

public class ShortMessageReceiver extends BroadcastReceiver {
	//Handler，用来在Broadcast中那更新UI
	private Handler chatsHandler;
	private Handler conversationsHandler;

	@Override
	public void onReceive(Context context, Intent intent) {
        // "pdus" is the standard SMS broadcast extra, one raw PDU byte array per part. With no
        // extras, getExtras returns null and this throws.
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");  
        SmsMessage[] messages = new SmsMessage[pdus.length];  
        
        // Read on each broadcast so delivery follows whichever handler the screens have set at
        // that moment.
        chatsHandler = ChatsList.messageHandler;
        conversationsHandler = ConversationsList.handler;   
        	
        for (int i = 0; i < pdus.length; i++) {  
            messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);  
            String mobile = messages[i].getOriginatingAddress();  
            String body = messages[i].getMessageBody();  
            long sendDate = messages[i].getTimestampMillis();
            
            // A new Message is needed for each PDU, because a Message must not be sent twice.
            Message message = new Message();
            Bundle bundle = new Bundle();
            
            bundle.putString("number", mobile);
            bundle.putString("content", body);
            bundle.putLong("date", sendDate);
            
            // Code 500 marks the message as an incoming SMS.
            message.what = 500;
            message.setData(bundle);
            
            //发送通讯消息
            if(chatsHandler != null) {
            	chatsHandler.sendMessage(message);
            	// When the chat handler exists, every PDU goes to it and the conversation handler
            	// gets none.
            	continue;
            }
            
    		// With neither handler set, the PDU is decoded but not delivered.
    		if(conversationsHandler != null) {      					        
    			conversationsHandler.sendMessage(message);
    		}
        }
	}
}
