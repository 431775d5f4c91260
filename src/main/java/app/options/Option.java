/*
 * Identifies a typed setting by a string key, with a default value and an Updater that folds the
 * key bytes and a given value into a MessageDigest. Equality and hash code use the key alone, so
 * two options with the same key but different defaults count as one key in Options. The key bytes
 * are encoded lazily with Key.CHARSET and cached in a volatile field. Factories without an updater
 * use one shared no-op updater, so such options add nothing to a digest.
 */
package app.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import util.Preconditions;

public final class Option<T> {
   public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
      @Override
      public void update(@NonNull byte[] keyBytes, @NonNull Object o, @NonNull MessageDigest digest) {
      }
   };
   public final Updater<T> updater;
   public volatile byte[] keyBytes;
   public final String key;
   @Nullable
   public final T value;

   public Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
      this.key = Preconditions.checkNotEmpty(key);
      this.value = value;
      this.updater = Preconditions.checkNotNull(updater);
   }

   @NonNull
   public static <T> Option<T> create(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
      return new Option<>(key, value, updater);
   }

   @NonNull
   public static <T> Updater<T> emptyUpdater() {
      return (Updater<T>) EMPTY_UPDATER;
   }

   @NonNull
   public static <T> Option<T> withKey(@NonNull String key) {
      return new Option<>(key, null, emptyUpdater());
   }

   @NonNull
   public static <T> Option<T> withValue(@NonNull String key, @NonNull T value) {
      return new Option<>(key, value, emptyUpdater());
   }

   @Nullable
   public T getValue() {
      return this.value;
   }

   @NonNull
   public final byte[] getKeyBytes() {
      // Racing threads may each encode the key, but each stores an equal array, so this lazy cache
      // works without a lock.
      if (this.keyBytes == null) {
         this.keyBytes = this.key.getBytes(Key.CHARSET);
      }

      return this.keyBytes;
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof Option) {
         Option<?> other = (Option<?>) o;
         return this.key.equals(other.key);
      } else {
         return false;
      }
   }

   public void updateDigest(@NonNull T value, @NonNull MessageDigest digest) {
      this.updater.update(this.getKeyBytes(), value, digest);
   }

   @Override
   public int hashCode() {
      return this.key.hashCode();
   }

   @Override
   public String toString() {
      return "Option{key='" + this.key + '\'' + '}';
   }

   public interface Updater<T> {
      void update(@NonNull byte[] bytes, @NonNull T data, @NonNull MessageDigest digest);
   }
}
