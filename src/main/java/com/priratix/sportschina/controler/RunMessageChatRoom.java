/*
 * Receives chat-room messages from the JMessage IM SDK and hands them to a registered
 * IMessageEvent listener on the Android main thread: custom messages are sorted by their "msgtype"
 * extra, and plain text messages are passed on together with their extras. It also joins and
 * leaves a run's chat room. getJImGroup fetches the group over HTTP and stores it in the inherited
 * mJgModel, then sendJMsgToRun reports the run state and enters or leaves the room identified by
 * that model's gid. analyzeSchema is a standalone static helper that turns a custom-scheme URI
 * into a Target.
 */
package com.priratix.sportschina.controler;

import android.net.Uri;
import android.text.TextUtils;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.model.Target;
import basicinfo.utils.Base64;
import basicinfo.utils.Logger;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.model.IMsgSchemaBean;
import com.priratix.sportschina.model.JGroupModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * 跑步极光聊天室接收消息类
 */

public class RunMessageChatRoom extends SuperMessageManager {

    public RunMessageChatRoom(UserModel userModel) {
        super(userModel);
    }

    private Gson gson = new Gson();

    /**
     * Set through setIMessageEvent; while it is null, onEvent drops every incoming event.
     */
    private IMessageEvent mIMessageEvent;

    public void setIMessageEvent(IMessageEvent messageEvent) {
        mIMessageEvent = messageEvent;
    }

    /**
     * Listener for dispatched messages: "text" goes to msgNormal, "info_ntf" to msgComNotice,
     * "person_ntf" to msgPerNotice, and "cmd_ntf" to msgAction with an IMsgSchemaBean built from
     * the text and schema; SDK text messages also go to msgNormal.
     */
    public interface IMessageEvent {
        <T> void msgAction(T schema);

        void msgNormal(String msg);//普通消息

        void msgComNotice(String msg);//全局通知(发起跑步)

        void msgPerNotice(String msg);//个人通知
    }

    public interface IMessageHandle {
        void updateResources();//资源更新

        void remoteClock(String schema);//远程打卡

        void auditPass(String schema);//审核通过

        void auditRefuse(String schema);//审核拒绝

        void cancelORun(String groupid);//直接取消标示

        void openRedPack(String schema);//领取红包

        void msgNormal(String msg);//普通消息

        void msgComNotice(String msg);//全局通知(发起跑步)

        void msgPerNotice(String msg);//个人通知
    }

    /**
     * 极光聊天室信息
     *
     * @param event
     */
    public void onEvent(ChatRoomMessageEvent event) {
        // Checked before looking at the messages, so events that arrive before a listener is set
        // are lost rather than queued.
        if (mIMessageEvent == null)
            return;
        final List<Message> messages = event.getMessages();
        if (null == messages || messages.isEmpty())
            return;
        for (final Message message : messages) {
            final MessageContent content = message.getContent();
            // A message without content returns from the whole method, so any later messages in
            // the same event are not dispatched either.
            if (content == null)
                return;
            // Only custom and text messages reach the listener; the media and notification types
            // listed here are ignored, as is any type without a case.
            switch (message.getContentType()) {
                case image:
                case location:
                case file:
                case eventNotification:
                case prompt:
                case voice:
                    break;
                case custom:
                    // Wraps the single content in an Observable and moves delivery to the main
                    // thread, so listener callbacks run there whatever thread the SDK event
                    // arrives on.
                    Observable.create(new ObservableOnSubscribe<MessageContent>() {
                        @Override
                        public void subscribe(ObservableEmitter<MessageContent> e) throws Exception {
                            e.onNext(content);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageContent>() {
                        @Override
                        public void accept(MessageContent s) throws Exception {
                            if (s == null)
                                return;
                            /*"msgtype":"目前只有文本，info"
                            "params":"个人通知需要，对方用户uid"
                            "schema":"打开app，然后跳转操作schema"*/
                            String msgType = s.getStringExtra("msgtype");
                            String params = s.getStringExtra("params");
                            LogUtils.logE("test", "-----addInfo: msgType=" + msgType + " params=" + params);
                            // The body is read from the "text" value of the custom content, while
                            // msgtype, params and schema come from its string extras.
                            String str = ((CustomContent) content).getStringValue("text");
                            String schema = s.getStringExtra("schema");
                            LogUtils.logE("test", "-----addInfo: getContentType=custom" + " str=" + str);
                            if (msgType == null)
                                return;
                            // A msgtype that matches no case is silently ignored.
                            switch (msgType) {
                                case "text": //普通文本消息
                                    mIMessageEvent.msgNormal(str);
                                    break;
                                case "info_ntf"://全局通知
                                    mIMessageEvent.msgComNotice(str);
                                    break;
                                case "person_ntf"://个人通知
                                    // Personal notices are shown only to their target user: params
                                    // "1024" matches a user whose uid is 1024, and a null mUser
                                    // drops the notice.
                                    if (mUser != null && TextUtils.equals(params, String.valueOf(mUser.getUid())))
                                        mIMessageEvent.msgPerNotice(str);
                                    break;
                                case "cmd_ntf"://app操作
                                    mIMessageEvent.msgAction(new IMsgSchemaBean(str, schema));
                                    break;
                            }
                        }
                    });

                    break;
                case text:
                    Observable.create(new ObservableOnSubscribe<TextContent>() {
                        @Override
                        public void subscribe(ObservableEmitter<TextContent> e) throws Exception {
                            e.onNext((TextContent) content);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TextContent>() {
                        @Override
                        public void accept(TextContent s) throws Exception {
                            if (s == null)
                                return;
                            String str = s.getText();
                            Map<String, String> stringExtras = s.getStringExtras();
                            // The extras are serialized to JSON and joined to the text with "+",
                            // so extras {"k":"v"} and text "hi" reach msgNormal as {"k":"v"}+hi.
                            String map = gson.toJson(stringExtras);
                            LogUtils.logE("test", "-----addInfo: getContentType=text" + " map=" + map + " str=" + str);
                            mIMessageEvent.msgNormal(map + "+" + str);
                        }
                    });

                    break;
            }
        }
    }

    /**
     * 验证是否有已开通聊天室
     */
    void getJImGroup(String uid, String runId, final CallBack<ResultModel> back) {
        // On success with non-null data, the response is parsed into the shared mJgModel and the
        // room join starts at once; back is called only on failure, and a null result or null data
        // ends silently without calling it.
        RunNetWorkHelper.getRunGroup(uid, runId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                if (result == null)
                    return;
                JsonElement data = result.getData();
                if (data == null)
                    return;
                mJgModel = new Gson().fromJson(data, new TypeToken<JGroupModel>() {
                }.getType());
                sendJMsgToRun("1");
            }

            @Override
            public void onFailure(Exception error, ResultModel msg) {
                super.onFailure(error, msg);
                if (back != null)
                    back.doBack(msg);
            }
        });
    }

    //推送跑步状态，"1" 时随后进入聊天室，否则退出聊天室
    void sendJMsgToRun(String preActoion) {
        // Requires getJImGroup to have stored mJgModel first; before that the call does nothing.
        if (mJgModel == null)
            return;
        RunNetWorkHelper.sendToRun(mJgModel.gid, mUser.getNick(), preActoion, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // The success and failure handlers branch the same way, so entering or leaving the
                // room does not depend on whether the status report succeeded.
                if ("1".equals(preActoion)) {
                    addChatRoom();
                } else {
                    exitChatRoom();
                }
            }

            @Override
            public void onFailure(Exception error, ResultModel msg) {
                super.onFailure(error, msg);
                if ("1".equals(preActoion)) {
                    addChatRoom();
                } else {
                    exitChatRoom();
                }
            }
        });
    }

    private void addChatRoom() {
        try {
            if (mJgModel == null)
                return;
            // gid is held as a string and parsed to a long here; a non-numeric gid throws
            // NumberFormatException, which the catch below absorbs, so no room is entered. The
            // entry result is only logged.
            ChatRoomManager.enterChatRoom(Long.parseLong(mJgModel.gid), new RequestCallback<Conversation>() {
                @Override
                public void gotResult(int i, String s, Conversation conversation) {
                    Logger.e("test", "-------enterRoom=" + "i=" + i + " s=" + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitChatRoom() {
        try {
            if (mJgModel == null)
                return;
            ChatRoomManager.leaveChatRoom(Long.parseLong(mJgModel.gid), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    // Runs whatever result code the leave request returns: the room's conversation
                    // is deleted and the IM client logs out, ending the session along with the
                    // room.
                    JMessageClient.deleteChatRoomConversation(Long.parseLong(mJgModel.gid));//删除会话
                    JMessageClient.logout();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //自定义协议路由解析
    public static Target analyzeSchema(String strUri) {
        Target targetBean = new Target();
        // A null or empty string yields null rather than an empty Target, so callers must check
        // for null.
        if (TextUtils.isEmpty(strUri))
            return null;
        // The URI authority becomes M and the path feeds V; T is always set to 2 for any non-empty
        // input.
        Uri uri = Uri.parse(strUri);
        String m = uri.getAuthority();
        String v = uri.getPath();
        targetBean.setT(2);
        if (!TextUtils.isEmpty(m)) {
            targetBean.setM(m);
        }
        if (!TextUtils.isEmpty(v)) {
            // The path starts with "/", so splitting leaves an empty first element: "/abc" gives
            // two parts and V is the Base64-decoded "abc", while "/abc/def" gives three parts and
            // V is the decoded "abc" plus "|def". Any other count leaves V unset.
            String[] pathArr = v.split("/");
            if (pathArr.length == 2) {
                LogUtils.logE("temp", "____________>>>>>" + pathArr[1]);
                // The decoded bytes become a string in the platform default charset.
                targetBean.setV(new String(Base64.decode(pathArr[1])));
            } else if (pathArr.length == 3) {
                targetBean.setV(new String(Base64.decode(pathArr[1])) + "|" + pathArr[2]);
            }
        }
        return targetBean;
    }

}
