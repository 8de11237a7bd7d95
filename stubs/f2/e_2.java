// Stand-in for the shrunk Rx single: hands on to RxJava 3's Single.
package f2;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class e_2<T> {
    private final Single<T> single;

    private e_2(Single<T> single) {
        this.single = single;
    }

    public static <T> e_2<T> c(Callable<? extends T> callable) {
        return new e_2<>(Single.fromCallable(callable));
    }

    public e_2<T> j(Scheduler scheduler) {
        return new e_2<>(single.subscribeOn(scheduler));
    }

    public e_2<T> e(Scheduler scheduler) {
        return new e_2<>(single.observeOn(scheduler));
    }

    public Disposable g(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return single.subscribe(onSuccess, onError);
    }
}
