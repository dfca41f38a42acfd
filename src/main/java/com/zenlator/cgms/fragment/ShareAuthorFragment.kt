/*
 * Shows the users this account has authorized, loaded through ShareViewModel, with
 * pull-to-refresh, alias editing and buttons that open the add-user screens. Each refresh calls
 * getAuthorList and posts a 10 s TimeHandler message. When userList answers, its observer stops
 * the animation, cancels that message and builds a new adapter from the records. Every authorData
 * change and every onResume starts a new refresh, so the list reloads after the user returns from
 * the add or edit screens.
 */
package com.zenlator.cgms.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.flyco.roundview.RoundTextView
import com.google.gson.Gson
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.ShareAddUserActivity
import com.zenlator.cgms.adapter.recyclerview.ShareAuthorAdapter
import com.zenlator.cgms.dialog.CgmConfirmDialog
import com.zenlator.cgms.dialog.ConfirmDialog
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.fragment.base.BaseFragment
import com.zenlator.cgms.fragment.shareandfollow.ShareAddUserByWechatActivity
import com.zenlator.cgms.fragment.shareandfollow.ShareAndFollowEditActivity
import com.zenlator.cgms.viewmodel.ShareViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class ShareAuthorFragment : BaseFragment<ShareViewModel>() {
    /**
     * Assigned only after initView returns; the callbacks registered in initView read it when they
     * fire, which is later.
     */
    private lateinit var timeHandler: TimeHandler
    // Ends the refresh animation when no answer arrives in time
    class TimeHandler(binding: RefreshLayout) : Handler(Looper.getMainLooper()) {
        private val binding = binding
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            binding.finishRefresh()
        }
    }
    /**
     * The what code of the timeout message. The refresh listener posts it and the userList
     * observer removes it, so only this pending message is cancelled.
     */
    private val messageWhat= 9

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so no layout parameters from the container are applied to the
        // root view.
        val view = inflater.inflate(R.layout.frag_share_author, null)
        initView(view)
        timeHandler =
            TimeHandler(view.findViewById<SmartRefreshLayout>(R.id.share_refreshLayout))

        return view
    }
    private fun  initView(view : View){
        view.findViewById<RecyclerView>(R.id.list_share).layoutManager =
            LinearLayoutManager(context)

        var list   = mutableListOf<ShareUserEntity>()
        // Placeholder adapter, shown until the first userList emission replaces it. Its item
        // callback asks for confirmation and then sends {"id": id} to onAuthorizeCancel, sending
        // an empty string when the id is null.
        val adapter = ShareAuthorAdapter(list) { it ->
            ConfirmDialog.show(activity as AppCompatActivity, resources.getString(R.string.confirm_delete),"") {
                val param=mutableMapOf<String,String>()
                param["id"] =(it.id?:"")
                vm.onAuthorizeCancel(Gson().toJson(param))
            }

        }

        view.findViewById<RecyclerView>(R.id.list_share).adapter = adapter

        vm.userList.observe(viewLifecycleOwner) {
            // Every emission, including a null one, dismisses the loading dialog, ends the refresh
            // animation and cancels the pending timeout.
            WaitDialog.dismiss()
            LogUtils.e("关闭对话短")

            view.findViewById<SmartRefreshLayout>(R.id.share_refreshLayout).finishRefresh()
            timeHandler.removeMessages(messageWhat)
            // A null response or null records leaves the adapter that is already shown in place.
            if (it == null || it.records == null) {
                return@observe
            }

            var listTmp = mutableListOf<ShareUserEntity>()
            listTmp.addAll(it.records!!)

            // An empty record list hides the RecyclerView completely.
            if (listTmp.isEmpty()) {
                view.findViewById<RecyclerView>(R.id.list_share).visibility = View.GONE
            } else {
                view.findViewById<RecyclerView>(R.id.list_share).visibility = View.VISIBLE
            }

            // A new adapter is built on each emission. Its callback opens the edit screen with
            // EDIT_FROM set to 1 and the tapped entry as EDIT_DATA.
            val adapterTmp = ShareAuthorAdapter(listTmp) {
                var intent = Intent(context, ShareAndFollowEditActivity::class.java)
                intent.putExtra("EDIT_FROM", 1)
                intent.putExtra("EDIT_DATA", it!!)
                startActivity(intent)

            }
            // Tapping a row asks for an alias and sends an "id" and "authorizedUserAlias" JSON to
            // onAuthorizeAlias. The position indexes listTmp, which is the same list this adapter
            // holds.
            adapterTmp.setOnItemClickListener { _, _, position ->
                CgmConfirmDialog.showShareAlias(activity as AppCompatActivity) {

                    val param = mutableMapOf<String, String>()
                    param["id"] = "" + listTmp[position]!!.id
                    // A blank entry such as "  " is sent as an empty alias.
                    if (it.isNotBlank()) {
                        param["authorizedUserAlias"] = it
                    } else {
                        param["authorizedUserAlias"] = ""
                    }

                    vm.onAuthorizeAlias(Gson().toJson(param))

                }


            }

            view.findViewById<RecyclerView>(R.id.list_share).adapter = adapterTmp

        }
        // Shown once while the first list loads; the userList observer dismisses it.
        WaitDialog.show(context as AppCompatActivity, loadingMsg)

        // Any authorData change calls autoRefresh, which runs the refresh listener below and so
        // reloads the list.
        vm.authorData.observe(viewLifecycleOwner) {

            view.findViewById<SmartRefreshLayout>(R.id.share_refreshLayout).autoRefresh()

        }

        view.findViewById<SmartRefreshLayout>(R.id.share_refreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {

                vm.getAuthorList()
                // Ten seconds later TimeHandler stops the animation, unless userList answers first
                // and removes this message.
                timeHandler!!.sendEmptyMessageDelayed(messageWhat, 10000)

            }
        })

        view.findViewById<RoundTextView>(R.id.btn_account_add).setOnClickListener {
            context?.startActivity(Intent(context, ShareAddUserActivity::class.java))
        }

        view.findViewById<RoundTextView>(R.id.btn_wechat_add).setOnClickListener {
            context?.startActivity(Intent(context, ShareAddUserByWechatActivity::class.java))

        }
    }
    override fun onResume() {
        super.onResume()
        // Reloads the list each time the fragment resumes, for example after the add-user
        // activities close.
        requireView().findViewById<SmartRefreshLayout>(R.id.share_refreshLayout).autoRefresh()
    }
}
