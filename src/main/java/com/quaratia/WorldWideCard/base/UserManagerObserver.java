package com.quaratia.WorldWideCard.base;

import io.reactivex.annotations.NonNull;

/** Outcome of a UserManager request: success, a refused result, or a failed request. */
public abstract class UserManagerObserver<T> {

    public abstract void onSuccess(@NonNull T t);

    public abstract void onResultError();

    public abstract void onFailure();
}
