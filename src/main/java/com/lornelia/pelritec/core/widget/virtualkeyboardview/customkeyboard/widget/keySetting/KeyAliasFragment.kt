/*
 * Shows a grid of key choices whose contents depend on an integer type passed in the fragment's
 * arguments. newInstance packs the type and an optional GameAccountInfo into a Bundle. Once the
 * layout is inflated, onViewCreated calls initView, which reads both back. initView fills a
 * VkAdapter.AliasAdapter with either fixed key identifiers or alias labels and attaches it to the
 * RecyclerView. Each tap marks the position on the adapter and passes type, position and item text
 * to the listener set through setOnItemSelectedListener.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.utils.ParseUtils

class KeyAliasFragment : Fragment() {
    /**
     * Read inside the click lambda at tap time, so a listener registered before or after the view
     * is created is used; taps with no listener only update the adapter.
     */
    private var listener: OnItemSelectedListener? = null
    private var gameAccountInfo: GameAccountInfo? = null
    /**
     * Stays null until onViewCreated has run initView, so outside code must not touch it earlier.
     */
    var aliasAdapter: VkAdapter.AliasAdapter? = null
    var isFirstPosition = false

    companion object {
        /**
         * The keys "type" and "game" written here must match the keys read back in initView.
         */
        fun newInstance(type: Int, accountInfo: GameAccountInfo?): KeyAliasFragment {
            val bundle = Bundle()
            val fragment = KeyAliasFragment()
            bundle.putInt("type", type)
            // With a null account the "game" entry is absent, so initView gets null from
            // getParcelable and takes the built-in alias list.
            if (null != accountInfo) bundle.putParcelable("game", accountInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dl_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)
    }

    private fun initView(view: View) {
        // The result is nullable because arguments may be null; the adapter then gets 0, while the
        // checks below compare the raw value.
        val type = arguments?.getInt("type")
        gameAccountInfo = arguments?.getParcelable("game")
        aliasAdapter = VkAdapter.AliasAdapter(type ?: 0)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        // Type 1 lists key identifiers, type 0 lists display aliases
        if (type == 1) {
            recyclerView.layoutManager = GridLayoutManager(context, 4)
            val listSpecial = mutableListOf<String>()
            // Index 0 is the "no selection" entry, so real keys start at position 1, and that
            // index is what the listener receives; this list has 25 entries shown in 4 columns.
            listSpecial.add("no_select")
            listSpecial.add("main_weapon")
            listSpecial.add("vice_weapon")
            listSpecial.add("aim")
            listSpecial.add("bag")
            listSpecial.add("mission")
            listSpecial.add("run")
            listSpecial.add("stand")
            listSpecial.add("squat")
            listSpecial.add("grenade")
            listSpecial.add("c4")
            listSpecial.add("jump")
            listSpecial.add("pickup")
            listSpecial.add("attack")
            listSpecial.add("reload")
            listSpecial.add("item")
            listSpecial.add("ultimate_skill")
            listSpecial.add("map")
            listSpecial.add("property")
            listSpecial.add("skill")
            listSpecial.add("market")
            listSpecial.add("friend")
            listSpecial.add("expression")
            listSpecial.add("sell")
            listSpecial.add("system")
            aliasAdapter!!.setNewData(listSpecial)
        } else if (type == 0) {
            // As in the type 1 list, index 0 is the empty choice, so the alias at position n is
            // the (n-1)th entry below.
            val listAlias = mutableListOf<String>()
            listAlias.add("No choice")
            // TextUtils.isEmpty treats both null and "" as empty, so either gives the 23 built-in
            // aliases from string resources.
            if (gameAccountInfo == null || TextUtils.isEmpty(gameAccountInfo!!.keyboard_txt)) {
                listAlias.add(getString(R.string.dl_alias_bag))
                listAlias.add(getString(R.string.dl_alias_aim))
                listAlias.add(getString(R.string.dl_alias_main_weapon))
                listAlias.add(getString(R.string.dl_alias_vice_weapon))
                listAlias.add(getString(R.string.dl_alias_system))
                listAlias.add(getString(R.string.dl_alias_attack))
                listAlias.add(getString(R.string.dl_alias_squat))
                listAlias.add(getString(R.string.dl_alias_run))
                listAlias.add(getString(R.string.dl_alias_stand))
                listAlias.add(getString(R.string.dl_alias_grenade))
                listAlias.add(getString(R.string.dl_alias_c4))
                listAlias.add(getString(R.string.dl_alias_reload))
                listAlias.add(getString(R.string.dl_alias_map))
                listAlias.add(getString(R.string.dl_alias_pickup))
                listAlias.add(getString(R.string.dl_alias_ultimate_skill))
                listAlias.add(getString(R.string.dl_alias_item))
                listAlias.add(getString(R.string.dl_alias_mission))
                listAlias.add(getString(R.string.dl_alias_property))
                listAlias.add(getString(R.string.dl_alias_expression))
                listAlias.add(getString(R.string.dl_alias_friend))
                listAlias.add(getString(R.string.dl_alias_jump))
                listAlias.add(getString(R.string.dl_alias_sell))
                listAlias.add(getString(R.string.dl_alias_market))
            } else {
                // Each parsed alias is cut to at most 3 characters to fit the two-column grid, for
                // example "Grenade" becomes "Gre", while "C4" stays as it is.
                val aliasStringList = ParseUtils.stringToList(gameAccountInfo!!.keyboard_txt)
                for (alias in aliasStringList) {
                    if (alias.length > 3) {
                        listAlias.add(alias.substring(0, 3))
                    } else {
                        listAlias.add(alias)
                    }
                }
            }
            aliasAdapter!!.setNewData(listAlias)
            recyclerView.layoutManager = GridLayoutManager(context, 2)
        }
        // The item is cast to String, which holds because both branches fill the adapter only with
        // strings.
        aliasAdapter!!.setOnItemClickListener { adapter, _, position ->
            aliasAdapter!!.setSelectedPositon(position)
            // The type null check is needed because the listener takes a non-null Int.
            if (listener != null && type != null) {
                listener!!.onSelected(type, position, adapter.getItem(position) as String)
            }
        }
        recyclerView.adapter = aliasAdapter
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    interface OnItemSelectedListener {
        /**
         * content is the text shown in the tapped cell, which for parsed aliases may be the
         * 3-character shortened form.
         */
        fun onSelected(type: Int, positon: Int, content: String)
    }

}
