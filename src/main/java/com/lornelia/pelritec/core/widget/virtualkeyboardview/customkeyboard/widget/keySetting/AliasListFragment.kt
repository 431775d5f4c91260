/*
 * Shows one page of key aliases as a grid and reports taps to a KeySettingMaker. The "type"
 * argument picks the list: type 0 builds a two-column list of display names, taken either from
 * built-in strings or from the account's keyboard_txt, and type 1 builds a four-column list of
 * fixed identifiers. The adapter is created in onViewCreated and kept in aliasAdapter, which the
 * owning dialog reads to clear the selection. The listener must be set before the user taps an
 * item.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.utils.ParseUtils

public class AliasListFragment : Fragment() {
    /**
     * Null until onViewCreated; BaseKeySettingDialog.refreshPage checks for that.
     */
    var aliasAdapter: VkSettingAdapter? = null
    var itemSelectedListener: KeySettingMaker? = null
    var gameAccountInfo: GameAccountInfo? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.dl_recycler_view, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // type is null only when no arguments were set; the adapter then gets 0, but the list
        // building and click forwarding below treat null separately.
        val type = getArguments()?.getInt("type")
        gameAccountInfo = getArguments()?.getParcelable<GameAccountInfo>("game")
        aliasAdapter = VkSettingAdapter(if (type != null) type else 0)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        // Types other than 0 and 1, and a null type, leave the adapter without data and the
        // RecyclerView without a layout manager.
        if (type == null || type != 1) {
            if (type != null && type == 0) {
                val list = ArrayList<String>()
                // Position 0 is always the no-choice entry, so real aliases start at position 1.
                list.add("No choice")
                val temp = gameAccountInfo
                val keyboardStr = temp?.keyboard_txt
                // Falls back to the 23 built-in alias strings when there is no account info or its
                // keyboard_txt is null or empty.
                if (temp == null || keyboardStr == null || keyboardStr.length == 0) {
                    list.add(getString(R.string.dl_alias_bag))
                    list.add(getString(R.string.dl_alias_aim))
                    list.add(getString(R.string.dl_alias_main_weapon))
                    list.add(getString(R.string.dl_alias_vice_weapon))
                    list.add(getString(R.string.dl_alias_system))
                    list.add(getString(R.string.dl_alias_attack))
                    list.add(getString(R.string.dl_alias_squat))
                    list.add(getString(R.string.dl_alias_run))
                    list.add(getString(R.string.dl_alias_stand))
                    list.add(getString(R.string.dl_alias_grenade))
                    list.add(getString(R.string.dl_alias_c4))
                    list.add(getString(R.string.dl_alias_reload))
                    list.add(getString(R.string.dl_alias_map))
                    list.add(getString(R.string.dl_alias_pickup))
                    list.add(getString(R.string.dl_alias_ultimate_skill))
                    list.add(getString(R.string.dl_alias_item))
                    list.add(getString(R.string.dl_alias_mission))
                    list.add(getString(R.string.dl_alias_property))
                    list.add(getString(R.string.dl_alias_expression))
                    list.add(getString(R.string.dl_alias_friend))
                    list.add(getString(R.string.dl_alias_jump))
                    list.add(getString(R.string.dl_alias_sell))
                    list.add(getString(R.string.dl_alias_market))
                } else {
                    val res = ParseUtils.stringToList(gameAccountInfo!!.keyboard_txt)
                    for (item in res) {
                        var displayAlias = item
                        // Entries longer than three characters are cut to their first three:
                        // "Reload" becomes "Rel", while "Map" stays whole; ParseUtils.stringToList
                        // decides how keyboard_txt is split.
                        if (item.length > 3) {
                            displayAlias = item.substring(0, 3)
                        }
                        list.add(displayAlias)
                    }
                }
                aliasAdapter!!.setNewData(list)

                recyclerView.layoutManager = GridLayoutManager(getContext(), 2)
            }
        } else {
            // Type 1 uses fixed identifiers, with "no_select" at position 0. Its order differs
            // from the type 0 fallback list, so position 1 is "main_weapon" here but the bag alias
            // on the type 0 page.
            recyclerView.layoutManager = GridLayoutManager(getContext(), 4)
            val list = ArrayList<String>()
            list.add("no_select")
            list.add("main_weapon")
            list.add("vice_weapon")
            list.add("aim")
            list.add("bag")
            list.add("mission")
            list.add("run")
            list.add("stand")
            list.add("squat")
            list.add("grenade")
            list.add("c4")
            list.add("jump")
            list.add("pickup")
            list.add("attack")
            list.add("reload")
            list.add("item")
            list.add("ultimate_skill")
            list.add("map")
            list.add("property")
            list.add("skill")
            list.add("market")
            list.add("friend")
            list.add("expression")
            list.add("sell")
            list.add("system")
            aliasAdapter!!.setNewData(list)
        }

        // Forwards the page type and the raw adapter position, including 0 for the no-choice
        // entry; taps are dropped when type is null or no listener is set.
        aliasAdapter!!.setOnItemClickListener { _, _, position ->
            if (type == null) {
                return@setOnItemClickListener
            }
            itemSelectedListener?.keySettingRealize(type, position)
        }
        recyclerView.adapter = aliasAdapter
    }

    /**
     * BaseKeySettingDialog calls this, passing itself, before the page is handed to the pager
     * adapter.
     */
    fun setOnItemSelectedListener(listener: KeySettingMaker) {
        itemSelectedListener = listener
    }
}
