package com.example.asp_win_7.makemeoldfacereading.Listner;

/**
 * A callback with two values, such as the tapped view and its position.
 */
public interface SingleCallback<T, V> {
    /**
     * AlbumFragment passes the tapped View and its Integer position.
     */
    void onSingleCallback(T t, V v);
}
