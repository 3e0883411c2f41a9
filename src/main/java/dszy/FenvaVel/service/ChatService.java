/*
 * Each call starts a new thread that sends one text chat message.
 */
package dszy.FenvaVel.service;

public final class ChatService {

    public final void sendChatMessage(String fromCid, String toCid, String phone, String text) {
        new ChatMessageThread(this, fromCid, toCid, phone, text).start();
    }

}
