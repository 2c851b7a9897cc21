/*
 * Hands back a value and a Firestore exception through one onResult call; either argument may be
 * null.
 */
package app.res;

import androidx.annotation.Nullable;
import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * 接收结果或错误的回调接口
 *
 * @param <T> 结果的类型
 */
public interface ResultCallback<T>
{
    void onResult(@Nullable T t,@Nullable FirebaseFirestoreException e);
}
