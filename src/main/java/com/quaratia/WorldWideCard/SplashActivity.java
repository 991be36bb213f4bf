package com.quaratia.WorldWideCard;

import android.content.Intent;

import com.quaratia.WorldWideCard.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity{

    private Disposable mTimerDisposable;

    @Override
    protected int initLayout() {
        return R.layout.splash_view;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // After one second this opens MainActivity and finishes the splash so back does not return
        // to it. The timer emits on RxJava's computation thread, since no observeOn is used.
        mTimerDisposable = Observable.timer(1,TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                startActivity(new Intent(SplashActivity.this,MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
    }



}
