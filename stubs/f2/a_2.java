// Stand-in for the shrunk Rx completable: hands on to RxJava 3's Completable.
package f2;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class a_2 {
    private final Completable completable;

    private a_2(Completable completable) {
        this.completable = completable;
    }

    public static a_2 b(Callable<?> callable) {
        return new a_2(Completable.fromCallable(callable));
    }

    public a_2 f(Scheduler scheduler) {
        return new a_2(completable.subscribeOn(scheduler));
    }

    public a_2 c(Scheduler scheduler) {
        return new a_2(completable.observeOn(scheduler));
    }

    public Disposable d(Action onComplete, Consumer<? super Throwable> onError) {
        return completable.subscribe(onComplete, onError);
    }
}
