/*
 * Shows the users this account follows, loaded through ShareViewModel, with pull-to-refresh. Each
 * refresh calls getFollowUser and restarts a 10 s TimeHandler timeout. The followList observer
 * stops the animation, passes the response to UserInfoManager and builds a new ShareFollowAdapter.
 * Every authorData change and every onResume starts a refresh, and authorCheck copies the hide
 * flag onto the matching rows of the current adapter.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlator.cgms.R
import com.zenlator.cgms.adapter.recyclerview.ShareFollowAdapter
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.fragment.base.BaseFragment
import com.zenlator.cgms.fragment.shareandfollow.ShareAndFollowEditActivity
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.viewmodel.ShareViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class ShareFollowFragment : BaseFragment<ShareViewModel>() {
    /**
     * Replaced on each followList emission. It must be non-null whenever authorCheck emits,
     * because that observer dereferences it with !!.
     */
    var adapter: ShareFollowAdapter? = null
    lateinit var timeHandler: TimeHandler
    // Ends the refresh animation when no answer arrives in time
    class TimeHandler(follow_refreshLayout: SmartRefreshLayout) : Handler(Looper.getMainLooper()) {
        private val follow_refreshLayout = follow_refreshLayout
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            follow_refreshLayout.finishRefresh()

        }
    }

    /**
     * The what code of the timeout message that the refresh listener posts.
     */
    val messageWhat= 8
    override fun onResume() {
        super.onResume()
        // Reloads the followed list each time the fragment resumes.
        requireView().findViewById<SmartRefreshLayout>(R.id.follow_refreshLayout).autoRefresh()

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.frag_share_follow, null)
        timeHandler =
            TimeHandler(view.findViewById(R.id.follow_refreshLayout))
        view.findViewById<RecyclerView>(R.id.list_follow).layoutManager =
            LinearLayoutManager(context)
        // Keeps up to this many off-screen row views cached instead of sending them to the
        // recycled pool.
        view.findViewById<RecyclerView>(R.id.list_follow).setItemViewCacheSize(10086)

        view.findViewById<SmartRefreshLayout>(R.id.follow_refreshLayout)
            .setOnRefreshListener(object :
                OnRefreshListener {
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    vm.getFollowUser()
                    // Removing the old message first means a repeated refresh restarts the 10 s
                    // window instead of leaving an earlier message pending.
                    timeHandler!!.removeMessages(messageWhat)
                    timeHandler!!.sendEmptyMessageDelayed(messageWhat, 10000)

                }
            })


        vm.followList.observe(viewLifecycleOwner) {
            view.findViewById<SmartRefreshLayout>(R.id.follow_refreshLayout).finishRefresh()
            // The whole response is handed on before its records are copied for display.
            UserInfoManager.setListUser(it)

            var listTmp = ArrayList<ShareUserEntity>()

            listTmp.addAll(it.records)
            view.findViewById<RecyclerView>(R.id.list_follow).visibility =
                if (listTmp.size == 0) View.GONE else View.VISIBLE

            // Rows open the edit screen with EDIT_FROM set to 2 and the tapped entry as EDIT_DATA.
            adapter = ShareFollowAdapter(listTmp, 1) {
                var intent = Intent(context, ShareAndFollowEditActivity::class.java)
                intent.putExtra("EDIT_FROM", 2)
                intent.putExtra("EDIT_DATA", it!!)
                startActivity(intent)

            }
            view.findViewById<RecyclerView>(R.id.list_follow).adapter = adapter
        }



        vm.authorData.observe(viewLifecycleOwner) {
            view.findViewById<SmartRefreshLayout>(R.id.follow_refreshLayout).autoRefresh()
        }

        vm.authorCheck.observe(viewLifecycleOwner) {


            // Sets hide on each row whose id matches the emitted entry, changing the adapter's
            // data list in place.
            for (i in adapter!!.data) {
                if (i.id == it.id) {
                    i.hide = it.hide
                }
            }

        }
        return view
    }

}
