// Stand-in for the shrunk Rx io scheduler: RxJava 3's.
package v2;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class a_2 {
    public static Scheduler a() {
        return Schedulers.io();
    }
}
