/*
 * Gives MainActivity a no-argument invoke for each fragment lookup. The $r8$classId set at
 * construction picks which static findOrCreate method runs with the stored activity, and that
 * method's result is returned. Ids 0 to 9 cover the Mine, Home and Games lookups plus the plain
 * Discover one, in default, from-menu and plain forms. Any other id gets the default Discover
 * lookup.
 */
package com.quariza.cloudgames.community.fragment;

public final /* synthetic */ class MainActivityValueSupplier implements em.a_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MainActivity f$0;

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.f$0;
        // Mapping: 0 Mine default, 1 Home from menu, 2 Home, 3 Games from menu, 4 Mine from menu,
        // 5 Games, 6 Discover, 7 Mine, 8 Home default, 9 Games default. The ids are not grouped by
        // tab, so check this table before adding one.
        switch (this.$r8$classId) {
            case 0:
                return MainActivity.findOrCreateMineFragmentDefault(mainActivity);
            case 1:
                return MainActivity.findOrCreateHomeFragmentFromMenu(mainActivity);
            case 2:
                return MainActivity.findOrCreateHomeFragment(mainActivity);
            case 3:
                return MainActivity.findOrCreateGamesFragmentFromMenu(mainActivity);
            case 4:
                return MainActivity.findOrCreateMineFragmentFromMenu(mainActivity);
            case 5:
                return MainActivity.findOrCreateGamesFragment(mainActivity);
            case 6:
                return MainActivity.findOrCreateDiscoverFragment(mainActivity);
            case 7:
                return MainActivity.findOrCreateMineFragment(mainActivity);
            case 8:
                return MainActivity.findOrCreateHomeFragmentDefault(mainActivity);
            case 9:
                return MainActivity.findOrCreateGamesFragmentDefault(mainActivity);
            default:
                return MainActivity.findOrCreateDiscoverFragmentDefault(mainActivity);
        }
    }

    public /* synthetic */ MainActivityValueSupplier(MainActivity mainActivity, int classId) {
        this.$r8$classId = classId;
        this.f$0 = mainActivity;
    }
}
