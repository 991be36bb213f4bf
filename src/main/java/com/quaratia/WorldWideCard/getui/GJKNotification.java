/*
 * An activity that, in onCreate, loads its layout, decodes a large-icon bitmap and fetches the
 * NotificationManager. open then builds and shows a high-priority notification whose tap opens
 * ContainerActivityWithNavbar hosting NoticeFragment. open reads the fields set in onCreate, so it
 * must run only after onCreate on the same instance.
 */
package com.quaratia.WorldWideCard.getui;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.module.notice.NoticeFragment;

//Notification.Builder NotificationAPI版本:继承自AppCompatActivity
public class GJKNotification extends AppCompatActivity {

    /**
     * Fixed id, so each call to open replaces the notification it showed before.
     */
    private static final int NOTIFICATION_ID_1 = 1;

    private Context mContext;
    private Bitmap LargeBitmap = null;
    private NotificationManager myManager = null;
    private Notification myNotification;
    private Button on;
    private Button off;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.getui_notification);

        mContext = this;
        // Decoded once here and reused as the large icon by every open call.
        LargeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        myManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);

    }



    /**
     * setVisibility and VISIBILITY_PUBLIC need API 21; the annotation only silences lint and adds
     * no runtime check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void open(String title, String subText) {

        // The extra names the fragment class that the container activity should host.
        Intent notice = new Intent(mContext, ContainerActivityWithNavbar.class).putExtra(ContainerActivityWithNavbar.KEY, NoticeFragment.class.getName());
        // Request code 100 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the
        // same code and an equal intent, so only the latest one fires.
        PendingIntent pi = PendingIntent.getActivity(mContext, 100, notice, PendingIntent.FLAG_CANCEL_CURRENT);
        //实例化Notification.Builder
        Notification.Builder myBuilder = new Notification.Builder(mContext);
        //设置通知标题和内容
        //设置通知小图标，注意：一定要设置，否则通知无法正常显示
        myBuilder.setContentTitle(title)
                .setContentText(subText)
                .setSubText(subText)
                .setTicker("您收到新的消息")
                .setSmallIcon(R.mipmap.ic_launcher)
                //设置大图标
                .setLargeIcon(LargeBitmap)
                //设置通知时，同时启动系统默认提示音和振动
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                //点击通知后自动清除
                .setAutoCancel(true)
                //设置通知被创建的时间
                .setWhen(System.currentTimeMillis())
                //设置Notification的优先级
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pi);


        //使用build()方法构成一个Notification对象
        myNotification = myBuilder.build();
        myManager.notify(NOTIFICATION_ID_1, myNotification);

    }
}
