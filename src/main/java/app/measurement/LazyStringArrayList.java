/*
 * Stores list elements as String, zzje or byte[] values in a backing ArrayList and hands them out
 * as Strings. get decodes a non-String entry as UTF-8 and writes the decoded String back into its
 * slot when a check passes, so later reads skip the decoding. Mutators call ensureIsMutable first
 * and, except for set, increment modCount. getRaw and getUnderlyingElements expose the stored
 * objects without decoding them.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzje;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * An implementation of {@link RawStringList} on top of {@link ArrayList}.
 */
public final class LazyStringArrayList extends FreezableList implements RandomAccess, RawStringList {

  public static final LazyStringArrayList EMPTY;
  static {
    // EMPTY is sized for 10 elements and frozen by makeImmutable right away, so any mutator called
    // on it goes through ensureIsMutable on a frozen list.
    EMPTY = new LazyStringArrayList(10);
    EMPTY.makeImmutable();
  }

  public final List list;

  public LazyStringArrayList() {
    this(10);
  }

  public LazyStringArrayList(int capacity) {
    this(new ArrayList<>(capacity));
  }

  public LazyStringArrayList(ArrayList list) {
    this.list = list;
  }


  /**
   * Example: a byte[] entry is decoded again on each call until TextEncoding.isValidUtf8 accepts
   * it; after that its slot holds the String and the first branch returns it. A zzje entry is
   * cached only when zzi() returns true. Any other element type is cast to byte[] and throws
   * ClassCastException.
   */
  @Override
  public String get(int index) {
    Object o = list.get(index);
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof zzje) {
      zzje bytes = (zzje) o;
      String str = bytes.zzn(TextEncoding.UTF_8);
      if (bytes.zzi()) {
        list.set(index, str);
      }
      return str;
    } else {
      byte[] bytes = (byte[]) o;
      String str = TextEncoding.decodeUtf8(bytes);
      if (TextEncoding.isValidUtf8(bytes)) {
        list.set(index, str);
      }
      return str;
    }
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public RawStringList asReadOnly() {
    // Returns this list itself once it is no longer modifiable; otherwise it wraps it in a
    // ReadOnlyStringList.
    return isModifiable() ? new ReadOnlyStringList(this) : this;
  }

  @Override
  public Object getRaw(int index) {
    return list.get(index);
  }

  @Override
  public List getUnderlyingElements() {
    return Collections.unmodifiableList(list);
  }

  @Override
  public void addBytes(zzje value) {
    ensureIsMutable();
    list.add(value);
    modCount++;
  }

  @Override
  public CopyableList mutableCopyWithCapacity(int capacity) {
    // Example: with size 3, a capacity of 2 throws IllegalArgumentException, while 3 or more gives
    // a copy that keeps the raw, undecoded elements.
    if (capacity < size()) {
      throw new IllegalArgumentException();
    }
    ArrayList<Object> newList = new ArrayList<>(capacity);
    newList.addAll(list);
    return new LazyStringArrayList(newList);
  }

  @Override
  public boolean addAll(Collection collection) {
    return addAll(size(), collection);
  }

  @Override
  public boolean addAll(int index, Collection c) {
    ensureIsMutable();
    Collection<?> collection = c;
    // A RawStringList source gives its raw elements, so bytes are copied as they are and not
    // decoded through get.
    if (collection instanceof RawStringList) {
      collection = ((RawStringList) collection).getUnderlyingElements();
    }
    boolean ret = list.addAll(index, collection);
    modCount++;
    return ret;
  }

  @Override
  public void add(int index, Object element) {
    // The cast runs before ensureIsMutable, so a non-String element throws ClassCastException even
    // on a frozen list.
    String s = (String) element;
    ensureIsMutable();
    list.add(index, s);
    modCount++;
  }

  @Override
  public Object remove(int index) {
    ensureIsMutable();
    Object o = list.remove(index);
    modCount++;
    return decodeString(o);
  }

  @Override
  public Object set(int index, Object element) {
    String s = (String) element;
    ensureIsMutable();
    // Returns the replaced element as a decoded String; modCount is left unchanged here.
    return decodeString(list.set(index, s));
  }

  @Override
  public void clear() {
    ensureIsMutable();
    list.clear();
    modCount++;
  }

  /**
   * Decodes in the same way as get but writes nothing back, because it works on a value that has
   * already left the list.
   */
  public static String decodeString(Object o) {
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof zzje) {
      zzje bytes = (zzje) o;
      return bytes.zzn(TextEncoding.UTF_8);
    } else {
      byte[] bytes = (byte[]) o;
      return TextEncoding.decodeUtf8(bytes);
    }
  }
}
