/*
 * Receives push callbacks from the Getui SDK service and logs each one. A pass-through message is
 * acknowledged with a feedback call, decoded as text and passed to saveMessage. saveMessage stores
 * it through GeTuiManager, raises a system notification and posts a NoticeChangeEvent on the
 * default EventBus. Command results are dispatched by action code to setTagResult or
 * feedbackResult, which only log. The client id is also passed to saveMessage, but with a kind
 * value for which that method does nothing.
 */
package com.quaratia.WorldWideCard.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.quaratia.WorldWideCard.MainActivity;
import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.L;
import com.quaratia.WorldWideCard.event.NoticeChangeEvent;
import com.quaratia.WorldWideCard.module.notice.model.Notice;
import com.quaratia.WorldWideCard.util.GsonUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import org.greenrobot.eventbus.EventBus;

public class BDGuideIntentService extends GTIntentService {

    /**
     * Counter appended to repeated test payloads so that each stored copy differs; being static,
     * it lives as long as the process and starts again at 0 with a new one.
     */
    private static int cnt = 0;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        L.d("onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        boolean result;
        String appid = message.getAppid();
        String taskid = message.getTaskId();
        String messageid = message.getMessageId();
        byte[] payload = message.getPayload();
        String pkg = message.getPkgName();
        String cid = message.getClientId();
        // Reports receipt back to the push service for this task and message before the payload is
        // checked; the boolean only feeds the log line below.
        result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        L.d("call sendFeedbackMessage = " + (result ? "success" : "failed"));
        L.d("onReceiveMessageData -> " + "appid = " + appid
                + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\n" + "cid = " + cid);

        if (payload == null) {
            L.e("receiver payload = null");
        } else {
            // new String(byte[]) decodes with the platform default charset.
            String data = new String(payload);
            L.d("receiver payload = " + data);
            // The fixed test text gets a running suffix: the first copy becomes text-0 and the
            // next text-1, after which cnt is 2.
            if (data.equals("收到一条透传测试消息")) {
                data = data + "-" + cnt;
                cnt++;
            }
            // Kind 0 marks a message payload, which saveMessage treats as Notice JSON.
            saveMessage(data, 0);
        }

        L.d("----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        L.d("onReceiveClientId -> " + "clientid = " + clientid);

        // Kind 1 matches no branch in saveMessage, which only handles 0, so the id is logged but
        // neither stored nor shown.
        saveMessage(clientid, 1);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        L.d("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        L.d("onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // 10009: 设置标签结果, 10006: 第三方回执结果
        if (action == 10009) {
            // The casts depend on the SDK sending these subclasses for these action codes; any
            // other action is ignored.
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        // The SDK gives the code as a string, so it is parsed first; unlisted codes, and 20005,
        // keep the default unknown-error text.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        // The result is only logged; no state changes here.
        L.d("settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Logs the fields of a third-party receipt result; nothing is stored.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        L.d("onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = "
                + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }


    /**
     * Parses the payload again as a Notice and shows its title as ticker and title and its summary
     * as text; tapping it opens MainActivity.
     */
    private void showNotice(String data) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notice usernotice = GsonUtil.fromJson(data, Notice.class);

        // A fixed id of 0 means each new notice replaces the previous one in the shade instead of
        // stacking.
        int notifyId = 0;
        Intent intent = new Intent(getApplicationContext(), MainActivity.class); // 单击通知后将要打开的界面
        // Request code 100 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so
        // only the newest notification's intent stays live.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setTicker(usernotice.title);
        builder.setContentText(usernotice.summary);
        builder.setContentTitle(usernotice.title);
        builder.setDefaults(Notification.DEFAULT_ALL); // must requires VIBRATE permission
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notifyId, notification);

    }


    /**
     * Storing comes before the event, so listeners of NoticeChangeEvent find the new notice
     * already at index 0 of GeTuiManager's list.
     */
    private void saveMessage(String data, int what) {
        if (what == 0) {
            // If storing throws any RuntimeException the method returns at once, so that payload
            // gets no notification and no event.
            try {
                GeTuiManager.getInstance().setGeTuiText(data);
            } catch (RuntimeException e) {
                L.e("payload is not a notice, no notification shown");
                return;
            }
            showNotice(data);
            EventBus.getDefault().post(new NoticeChangeEvent());
        }
    }
}
