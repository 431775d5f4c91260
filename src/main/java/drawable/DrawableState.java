/*
 * Constant state for a container drawable that keeps an indexed list of children, each paired with
 * a state set. Children copied from another state are held lazily as ConstantStates in
 * constantStates. getChild, or materializeChildren for all of them at once, later turns these into
 * mutated Drawables that call back to owner. Padding and computed sizes are copied only when
 * densities match, and addChild resets every cached value. newDrawable gives this state to a new
 * ContainerDrawable. A copied state shares its source's childStateSets, sparseMap and idMap
 * objects.
 */
package drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.ConstantState;
import android.util.SparseArray;
import android.util.StateSet;

import androidx.collection.o0_2;
import androidx.collection.o_2;
import androidx.collection.p_2;

import collections.KeySearch;

public final class DrawableState extends ConstantState {
    /**
     * Children not yet built, keyed by child index. Set to null once none are pending, and several
     * methods treat null as "nothing pending".
     */
    public SparseArray constantStates;
    /**
     * Density the cached padding and sizes belong to. The constructor never leaves it at 0.
     */
    public int densityDpi;
    /**
     * State set for each child index, read by indexOfStateSet. It is grown together with children
     * so the two stay index-aligned.
     */
    public int[][] childStateSets;
    public boolean isMutated;
    public int leftInset;
    public int topInset;
    public boolean dither;
    public int baseChangingConfigs;
    public int layoutDirection;
    /**
     * Union of the changing configurations of every child passed to addChild, merged with
     * baseChangingConfigs by getChangingConfigurations.
     */
    public int childChangingConfigs;
    /**
     * Both flags start true on a copied state. addChild clears canConstantState.
     */
    public boolean canConstantState;
    public boolean checkedConstantState;

    public boolean hasTint;
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;
    public ColorFilter colorFilter;
    public boolean autoMirrored = true;
    public boolean compatWidth;

    public boolean hasTintList;
    public ColorStateList tintList;
    public Rect padding;
    public boolean hasPadding;

    public int intrinsicWidth;
    public int intrinsicHeight;
    public int minimumWidth;
    public int minimumHeight;
    /**
     * True while the four size fields are valid, either from computeConstantSize or copied at
     * equal density. addChild clears it.
     */
    public boolean hasComputedSizes;

    public boolean hasOpticalInset;
    public int opticalInset;
    public boolean hasThemeDrawables;

    public o_2 sparseMap;
    public o0_2 idMap;
    public Drawable[] children;
    /**
     * Number of used slots. children.length can be larger, because capacity grows in steps of 10.
     */
    public int childCount;
    public Resources resources;
    /**
     * Container registered as the callback of every child that is added or materialized.
     */
    public final ContainerDrawable owner;


    /**
     * When from is given, this copies it; when from is null, it builds an empty state. res, when
     * given, overrides the source's resources and density.
     */
    public DrawableState(DrawableState from, ContainerDrawable owner, Resources res) {
        super();
        this.owner = owner;
        Resources actualResources;
        if (res != null) {
            actualResources = res;
        } else {
            actualResources = from != null ? from.resources : null;
        }
        this.resources = actualResources;
        // The density comes from res if given, otherwise from the source, and otherwise defaults
        // to 160. For example, res null and from null gives 0, which becomes 160, the Android
        // baseline density.
        int densityDpi = from != null ? from.densityDpi : 0;
        if (res != null) {
            densityDpi = res.getDisplayMetrics().densityDpi;
        }

        if (densityDpi == 0) {
            densityDpi = 160;
        }

        this.densityDpi = densityDpi;
        if (from != null) {
            this.baseChangingConfigs = from.baseChangingConfigs;
            this.childChangingConfigs = from.childChangingConfigs;
            // A state built by copying is marked as already checked and able to give constant
            // state.
            boolean constantStateValid = true;
            this.canConstantState = constantStateValid;
            this.checkedConstantState = constantStateValid;
            this.isMutated = from.isMutated;
            this.hasTint = from.hasTint;
            this.autoMirrored = from.autoMirrored;
            this.layoutDirection = from.layoutDirection;
            this.leftInset = from.leftInset;
            this.topInset = from.topInset;
            this.dither = from.dither;
            this.colorFilter = from.colorFilter;
            this.hasTintList = from.hasTintList;
            this.tintList = from.tintList;
            this.tintMode = from.tintMode;
            this.hasTintMode = from.hasTintMode;
            this.compatWidth = from.compatWidth;
            // Padding and sizes are in pixels for the source's density. They are reused only at
            // the same density; otherwise they stay unset and are computed again.
            if (from.densityDpi == densityDpi) {
                if (from.hasPadding) {
                    Rect paddingCopy;
                    if (from.padding != null) {
                        // The Rect is copied, so later padding changes here do not affect the
                        // source.
                        paddingCopy = new Rect(from.padding);
                    } else {
                        paddingCopy = null;
                    }

                    this.padding = paddingCopy;
                    this.hasPadding = true;
                }

                if (from.hasComputedSizes) {
                    this.intrinsicWidth = from.intrinsicWidth;
                    this.intrinsicHeight = from.intrinsicHeight;
                    this.minimumWidth = from.minimumWidth;
                    this.minimumHeight = from.minimumHeight;
                    this.hasComputedSizes = true;
                }
            }

            if (from.hasOpticalInset) {
                this.opticalInset = from.opticalInset;
                this.hasOpticalInset = true;
            }

            if (from.hasThemeDrawables) {
                this.hasThemeDrawables = true;
            }

            // The new array has the source's length. Slots are filled below only for children that
            // cannot be rebuilt.
            Drawable[] sourceChildren = from.children;
            this.children = new Drawable[sourceChildren.length];
            this.childCount = from.childCount;
            SparseArray sourceStates = from.constantStates;
            SparseArray states;
            // The pending map is cloned, so entries removed by getChild here do not affect the
            // source. Children still pending in the source carry over through this clone.
            if (sourceStates != null) {
                states = sourceStates.clone();
            } else {
                states = new SparseArray(this.childCount);
            }

            this.constantStates = states;
            int N = this.childCount;
            // A live child with a ConstantState is stored as a pending state so this copy rebuilds
            // its own instance. A child without one is shared by reference.
            for(int i = 0; i < N; ++i) {
                Drawable child = sourceChildren[i];
                if (child != null) {
                    ConstantState state = child.getConstantState();
                    if (state != null) {
                        this.constantStates.put(i, state);
                    } else {
                        this.children[i] = sourceChildren[i];
                    }
                }
            }
        } else {
            // A new empty state starts with 10 empty slots.
            this.children = new Drawable[10];
            this.childCount = 0;
        }

        int[][] stateSets;
        if (from != null) {
            // The same array object as the source, not a copy.
            stateSets = from.childStateSets;
        } else {
            // Sized to children.length so state sets line up with child indexes.
            stateSets = new int[this.children.length][];
        }

        this.childStateSets = stateSets;
        if (from != null) {
            this.sparseMap = from.sparseMap;
            this.idMap = from.idMap;
        } else {
            this.sparseMap = new o_2(null);
            this.idMap = new o0_2(0);
        }

    }

    /**
     * Builds every pending child into its slot, then clears constantStates, so children holds
     * every child afterwards.
     */
    public final void materializeChildren() {
        if (this.constantStates != null) {
            int N = this.constantStates.size();

            for(int i = 0; i < N; ++i) {
                int index = this.constantStates.keyAt(i);
                ConstantState state = (ConstantState)this.constantStates.valueAt(i);
                Drawable[] childDrawables = this.children;
                Resources resources = this.resources;
                // Each built child gets the layout direction and is mutated so it does not share
                // state with other drawables made from the same ConstantState. Its callback is set
                // to owner, the same steps getChild uses.
                Drawable created = state.newDrawable(resources);
                created.setLayoutDirection(this.layoutDirection);
                Drawable drawable = created;
                drawable = drawable.mutate();
                drawable.setCallback(this.owner);
                childDrawables[index] = drawable;
            }

            this.constantStates = null;
        }

    }

    /**
     * Sets each cached size to the largest value among the children. It builds pending children
     * first so every one is measured.
     */
    public final void computeConstantSize() {
        this.hasComputedSizes = true;
        this.materializeChildren();
        int N = this.childCount;
        Drawable[] childDrawables = this.children;
        // Intrinsic sizes start at -1, meaning none, and minimums start at 0. With no children
        // those are the results. For example, widths 24 and 48 give 48.
        this.intrinsicHeight = this.intrinsicWidth = -1;
        this.minimumHeight = 0;
        this.minimumWidth = 0;

        for(int i = 0; i < N; ++i) {
            Drawable child = childDrawables[i];
            int size = child.getIntrinsicWidth();
            if (size > this.intrinsicWidth) {
                this.intrinsicWidth = size;
            }

            size = child.getIntrinsicHeight();
            if (size > this.intrinsicHeight) {
                this.intrinsicHeight = size;
            }

            size = child.getMinimumWidth();
            if (size > this.minimumWidth) {
                this.minimumWidth = size;
            }

            size = child.getMinimumHeight();
            if (size > this.minimumHeight) {
                this.minimumHeight = size;
            }
        }

    }

    /**
     * Returns the live child, or builds it from a pending state and caches it. It returns null
     * when the index has neither.
     */
    public final Drawable getChild(int index) {
        Drawable result = children[index];
        if (result != null) {
            return (Drawable)result;
        } else if (constantStates != null) {
            int stateIndex = constantStates.indexOfKey(index);
            if (stateIndex >= 0) {
                Drawable created = ((ConstantState)constantStates.valueAt(stateIndex)).newDrawable(resources);
                created.setLayoutDirection(layoutDirection);
                result = created.mutate();
                result.setCallback(owner);
                children[index] = result;
                // Removing the built entry keeps a child from being built twice. Emptying the map
                // sets it to null, so later calls skip the lookup.
                constantStates.removeAt(stateIndex);
                if (constantStates.size() == 0) {
                    constantStates = null;
                }
            } else {
                result = null;
            }

            return (Drawable)result;
        } else {
            return null;
        }
    }

    /**
     * Looks up key in idMap and returns its int value. A negative key, a missing key, or a slot
     * holding the p_2.b marker all give 0.
     */
    public final int getCachedId(int key) {
        if (key < 0) {
            return 0;
        } else {
            o0_2 cache = this.idMap;
            int[] hashes = cache.d;
            // KeySearch.indexOf locates key using cache.f and cache.d. A non-negative result
            // indexes the value array cache.e.
            int index = KeySearch.indexOf(cache.f, key, hashes);
            int result;
            if (index >= 0) {
                Object release = cache.e[index];
                Object sentinel = p_2.b;
                if (release == sentinel) {
                    release = 0;
                }

                result = ((Integer) release).intValue();
            } else {
                result = 0;
            }

            return result;
        }
    }

    /**
     * True as soon as any child, whether built or still pending, can apply a theme. It stops at
     * the first such child.
     */
    @Override
    public final boolean canApplyTheme() {
        int N = this.childCount;
        Drawable[] childDrawables = this.children;

        for(int i = 0; i < N; ++i) {
            Drawable child = childDrawables[i];
            boolean applies;
            if (child != null) {
                applies = child.canApplyTheme();
            } else {
                ConstantState state = (ConstantState)this.constantStates.get(i);
                applies = state != null && state.canApplyTheme();
            }

            if (applies) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first child index whose state set matches stateSet, so earlier children win
     * ties. Returns -1 when none match.
     */
    public final int indexOfStateSet(int[] stateSet) {
        int[][] stateSets = this.childStateSets;
        int count = this.childCount;

        for(int i = 0; i < count; ++i) {
            if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public final int getChangingConfigurations() {
        return this.baseChangingConfigs | this.childChangingConfigs;
    }

    @Override
    public final Drawable newDrawable() {
        // Without a Resources argument, the new drawable gets null, and the copy constructor then
        // keeps this state's resources.
        return new ContainerDrawable(this, (Resources)null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new ContainerDrawable(this, resources);
    }


    /**
     * Appends a child and returns its index. Capacity grows by 10. For example, with 10 children
     * in 10 slots, both arrays are reallocated to 20 and the existing 10 entries are copied.
     */
    public final int addChild(Drawable drawable) {
        var num = childCount;
        Drawable[] childDrawables;

        if (num >= children.length) {
            int GROW_SIZE = 10;

            childDrawables = new Drawable[num + GROW_SIZE];
            Drawable[] oldDrawables = children;

            if (oldDrawables != null) {
                int finalNum = num;
                System.arraycopy(oldDrawables, 0, childDrawables, 0, finalNum);
            }
            children = childDrawables;

            // The state-set array grows to the same size so indexes stay aligned with children.
            int[][] stateSets = new int[num + GROW_SIZE][];
            System.arraycopy(childStateSets, 0, stateSets, 0, num);
            childStateSets = stateSets;
        }

        var child = drawable;
        child.mutate();
        // The new child starts hidden and calls back to owner.
        child.setVisible(false, true);
        child.setCallback(owner);
        children[num] = child;
        childCount += 1;
        childChangingConfigs |= drawable.getChangingConfigurations();
        // A new child can change inset, theming, padding and sizes, so every cached value is
        // marked stale and recomputed on demand.
        hasOpticalInset = false;
        hasThemeDrawables = false;
        padding = null;
        hasPadding = false;
        hasComputedSizes = false;
        canConstantState = false;
        return num;
    }
}
