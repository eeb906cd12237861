// Stand-in for androidx.room.RxRoom of room-rxjava2, which is not served at a version that fits
// room-runtime 2.2.5. Only the members the DAO implementations call.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {

  private RxRoom() {
  }

  /**
   * Runs the query on subscription and again each time one of the tables changes, on the
   * database's query executor (its transaction executor when inTransaction is set). A query that
   * gives null emits nothing for that run.
   */
  public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
      final String[] tableNames, final Callable<T> callable) {
    final Executor executor = inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor();
    final Scheduler scheduler = Schedulers.from(executor);
    final Callable<T> query = inTransaction ? new Callable<T>() {
      @Override
      public T call() {
        return database.runInTransaction(callable);
      }
    } : callable;
    return invalidations(database, tableNames)
        .subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .flatMapMaybe(new Function<Object, Maybe<T>>() {
          @Override
          public Maybe<T> apply(Object signal) {
            return Maybe.fromCallable(query);
          }
        });
  }

  /**
   * Emits one signal at once and one after every change to the given tables, until cancelled.
   */
  private static Flowable<Object> invalidations(final RoomDatabase database, final String[] tableNames) {
    return Flowable.create(new FlowableOnSubscribe<Object>() {
      @Override
      public void subscribe(final FlowableEmitter<Object> emitter) {
        final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
          @Override
          public void onInvalidated(Set<String> tables) {
            if (!emitter.isCancelled()) {
              emitter.onNext(tables);
            }
          }
        };
        database.getInvalidationTracker().addObserver(observer);
        emitter.setDisposable(Disposables.fromAction(new Action() {
          @Override
          public void run() {
            database.getInvalidationTracker().removeObserver(observer);
          }
        }));
        if (!emitter.isCancelled()) {
          emitter.onNext(tableNames);
        }
      }
    }, BackpressureStrategy.LATEST);
  }

  /**
   * Runs the query once per subscription. A query that gives null ends in an error, as a Single
   * must carry a value.
   */
  public static <T> Single<T> createSingle(final Callable<T> callable) {
    return Single.create(new SingleOnSubscribe<T>() {
      @Override
      public void subscribe(SingleEmitter<T> emitter) throws Exception {
        final T result = callable.call();
        if (result == null) {
          emitter.tryOnError(new NullPointerException("Query returned empty result set"));
        } else {
          emitter.onSuccess(result);
        }
      }
    });
  }
}
