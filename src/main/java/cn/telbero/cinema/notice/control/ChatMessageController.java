/*
 * Builds chat messages locally and sends messages to the server for the chat screens. A single
 * controller is created lazily on the first getInstance call and hands out Sender objects. Each
 * Sender fills the sending side of a message from the logged-in user's profile, read at the moment
 * the message is built. sendMessage forwards its arguments unchanged to RequestManager and passes
 * the success or failure callback on to an optional listener.
 */
package cn.telbero.cinema.notice.control;

import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.singleton.LoginUserManager;

import com.belrafen.vcinemalibrary.notice.bean.ChatMessage;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessageBody;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;
import com.belrafen.vcinemalibrary.notice.bean.SendMessageResult;

public class ChatMessageController {

    /**
     * Held in a static field and created on the first getInstance call, so every later caller gets
     * the same controller.
     */
    private static ChatMessageController instance;

    private ChatMessageController() {

    }

    public static ChatMessageController getInstance() {
        if (instance == null) {
            instance = new ChatMessageController();
        }
        return instance;
    }

    /**
     * 创建一个发送器对象
     *
     * @return
     */
    public Sender createSender() {
        // Each call returns a new Sender; Sender is a static nested class with no fields, so
        // separate senders share no state.
        return new Sender();
    }


    /**
     * 消息发送器，用于发送消息
     * 1. 添加一条消息
     * 2. 真正发送一条消息
     */
    public static class Sender {
        /**
         * 消息发送结果监听
         */
        public interface OnSendMessageResultListener {
            /**
             * 成功
             *
             * @param result
             */
            void success(SendMessageResult result);

            /**
             * 失败
             *
             * @param message
             */
            void fail(String message);
        }

        /**
         * 创建一个本地用户类型的用户对象
         *
         * @return
         */
        private ChatUser createSelfUser() {
            // A null UserInfo would make the field reads below throw a NullPointerException, so
            // messages should only be built while a user is logged in.
            UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
            ChatUser selfUser = new ChatUser();
            selfUser.setUser_id(userInfo.user_id);
            selfUser.setUser_gender(userInfo.user_gender);
            selfUser.setUser_nickname(userInfo.user_nickname);
            selfUser.setUser_phone(userInfo.user_phone);
            selfUser.setUser_photo(userInfo.user_photo);
            selfUser.setUser_seed_int(userInfo.getUser_seed_int());
            return selfUser;
        }


        /**
         * 创建一个没有接收者的本地系统消息
         *
         * @param sendContent
         * @return
         */
        public final ChatMessage createLocalSystemMessage(String sendContent) {
            ChatMessage msg = new ChatMessage();
            ChatMessageBody body = new ChatMessageBody();
            body.setResourceContent(sendContent);
            // The resource type is always the literal "TEXT" here, as in createLocalMessage; other
            // types only reach the server through sendMessage's resourceType argument.
            body.setResourceType("TEXT");
            msg.setContent(body);
            // A null receiver marks a system message; unlike createLocalMessage, no message time
            // is set.
            msg.setReceiveUser(null);
            msg.setSendUser(createSelfUser());
            return msg;
        }

        /**
         * 创建一个本地消息
         *
         * @return
         */
        public final ChatMessage createLocalMessage(String sendContent, ChatUser receiveUser) {
            ChatMessage msg = new ChatMessage();
            ChatMessageBody body = new ChatMessageBody();
            body.setResourceContent(sendContent);
            body.setResourceType("TEXT");
            msg.setContent(body);
            msg.setReceiveUser(receiveUser);
            msg.setSendUser(createSelfUser());
            // Sent now: milliseconds, as the server's messages carry it.
            msg.setMessageTime(System.currentTimeMillis());
            return msg;
        }

        /**
         * 通过接口发送消息
         */
        public final void sendMessage(int senderId, int receiveId,
                                      String sendContent, String resourceType, int resourceId,
                                      final OnSendMessageResultListener listener) {

            // 发送消息到服务器
            RequestManager.send_message(
                    senderId,
                    receiveId,
                    sendContent,
                    resourceType,
                    resourceId,
                    new ObserverCallback<SendMessageResult>() {
                        // Neither callback method builds or changes a message; each only relays
                        // what RequestManager reports.
                        @Override
                        public void onSuccess(SendMessageResult result) {
                            // With a null listener the server result is dropped without notice;
                            // the same holds for failures below.
                            if (listener != null) {
                                listener.success(result);
                            }
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            if (listener != null) {
                                listener.fail(errorMsg);
                            }
                        }
                    }
            );
        }
    }
}
