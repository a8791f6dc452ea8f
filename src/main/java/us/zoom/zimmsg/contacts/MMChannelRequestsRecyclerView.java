/*
 * Shows sent channel invitations as a vertical list of request rows. setSentInvitations turns each
 * invitation proto into a ZoomChannelRequestItem through the messenger and sorts the results
 * newest update first into requests. refreshAdapter then copies them into the adapter's own items
 * list. Two lists are kept in step: requests holds every converted item, while adapter.items holds
 * the displayed subset. removeRequest and updateRequestStatus find an item in requests, then
 * locate that same object in adapter.items with indexOf. An optional empty view is toggled
 * whenever the whole data set changes.
 */
package us.zoom.zimmsg.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.StringUtil;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class MMChannelRequestsRecyclerView extends RecyclerView {
    private static final String TAG = "MMChannelRequestsRecyclerView";

    private RequestAdapter adapter;
    /**
     * Every converted invitation in sorted order, including items with status 0 that the adapter
     * refuses to show.
     */
    private List<ZoomChannelRequestItem> requests;
    /**
     * Shown only while the adapter holds zero items, and updated only on full data-set
     * notifications.
     */
    private View emptyView;

    private static class RequestViewHolder extends ViewHolder {
        public RequestViewHolder(@NonNull View itemView)
        {
            super(itemView);
        }
    }

    private static class RequestAdapter extends Adapter<RequestViewHolder> {
        private static final int DEFAULT_VIEW_TYPE = 0;

        private Context context;
        private List<ZoomChannelRequestItem> items = new ArrayList<>();
        private MMChannelRequestsRecyclerView parentView;

        public RequestAdapter(Context context,
                              MMChannelRequestsRecyclerView parentView)
        {
            super();
            this.context = context;
            this.parentView = parentView;
        }

        public void clearItems()
        {
            items.clear();
        }

        public void removeItemAt(int position)
        {
            if (position < 0 || position >= items.size())
                return;
            items.remove(position);
        }

        @Override
        public int getItemCount()
        {
            return items.size();
        }

        public void setItemAt(int position, ZoomChannelRequestItem item)
        {
            if (position < 0 || position >= items.size())
                return;
            items.set(position, item);
        }

        /**
         * Null items and items with status 0 are dropped. Otherwise the first entry with the same
         * user jid or email and the same channel id is replaced in place, else the item is
         * appended. With items [A(u1,c1)], B(u1,c1) replaces A at index 0, while C(u1,c2) goes to
         * index 1.
         */
        public void addOrUpdateItem(ZoomChannelRequestItem item)
        {
            if (item == null || item.getStatus() == 0)
                return;

            int i;
            for (i = 0; i < items.size(); i++) {
                ZoomChannelRequestItem curItem = items.get(i);
                if (curItem == null)
                    continue;

                if (StringUtil.isSameString(curItem.getUserJidOrEmail(), item.getUserJidOrEmail())
                        && StringUtil.isSameString(curItem.getChannelId(), item.getChannelId())) {
                    items.set(i, item);
                    break;
                }

            }

            // The loop reaches items.size() only when no match caused a break, so this is the
            // append case.
            if (i == items.size())
                items.add(item);
        }

        public ZoomChannelRequestItem getItem(int position)
        {
            if (position < 0 || position >= items.size())
                return null;
            return items.get(position);
        }

        @NonNull
        @Override
        public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // Each row gets a fresh ZoomChannelRequestItemView, and the parent and view type are
            // not used.
            ZoomChannelRequestItemView view = new ZoomChannelRequestItemView(context);
            return new RequestViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RequestViewHolder holder, int position)
        {
            // update item view
            ZoomChannelRequestItem item = getItem(position);
            if (item == null)
                return;
            // The item fills the recycled holder view itself. When getItem returns null, the view
            // keeps whatever it last showed.
            item.getView(context, holder.itemView);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public int getItemViewType(int position)
        {
            return DEFAULT_VIEW_TYPE;
        }
    }

    public MMChannelRequestsRecyclerView(Context context)
    {
        super(context);

        initView();
    }

    public void setEmptyView(View view)
    {
        emptyView = view;
    }

    public MMChannelRequestsRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    public void setSentInvitations(IMProtos.SentInvitationList invitationList)
    {
        if (invitationList == null)
            return;

        List<IMProtos.SentInvitation> list = invitationList.getSentInvitationListList();
        if (list == null)
            return;

        setSentInvitations(list);
    }

    public void setSentInvitations(List<IMProtos.SentInvitation> invitationList)
    {
        // Without a messenger the call returns early and the current list stays as it was.
        ZoomMessenger messenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        if (messenger == null)
            return;

        if (requests == null)
            requests = new ArrayList<>();

        // Replaces the previous contents entirely rather than merging.
        requests.clear();
        for (IMProtos.SentInvitation item : invitationList) {
            requests.add(ZoomChannelRequestItem.fromSentInvitationProto(item, messenger));
        }

        Collections.sort(requests, new Comparator<ZoomChannelRequestItem>() {
            @Override
            public int compare(ZoomChannelRequestItem item1, ZoomChannelRequestItem item2)
            {
                // Sorts descending by update time, so times 100, 300, 200 become 300, 200, 100.
                if (item1.getUpdateTime() > item2.getUpdateTime())
                    return -1;
                else if (item1.getUpdateTime() < item2.getUpdateTime())
                    return 1;
                else
                    return 0;
            }
        });

        refreshAdapter();
    }

    private void initView()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public LayoutParams generateDefaultLayoutParams()
            {
                return new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
            }
        };

        setLayoutManager(linearLayoutManager);
        adapter = new RequestAdapter(getContext(), this);
        setAdapter(adapter);
        // onChanged fires for notifyDataSetChanged but not for notifyItemChanged, so the empty
        // view follows refreshAdapter and removeRequest only.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged()
            {
                if (emptyView != null)
                    emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        requests = new ArrayList<>();
    }

    private void refreshAdapter()
    {
        if (adapter == null || requests == null)
            return;

        // The adapter is rebuilt from scratch in sorted order. Where two requests share user and
        // channel, the later one in sorted order (the older) overwrites the earlier one's slot.
        adapter.clearItems();
        for (ZoomChannelRequestItem item : requests) {
            adapter.addOrUpdateItem(item);
        }

        adapter.notifyDataSetChanged();
    }

    public MMChannelRequestsRecyclerView(Context context,
                                         @Nullable AttributeSet attrs,
                                         int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public void removeRequest(String jid)
    {
        if (adapter == null)
            return;

        if (CollectionUtil.isEmpty(requests) || StringUtil.isEmptyOrNull(jid))
            return;

        // Matches on user jid or email only, ignoring the channel, and takes the first match in
        // sorted order.
        int position = -1;
        for (ZoomChannelRequestItem item : requests) {
            if (StringUtil.isSameString(jid, item.getUserJidOrEmail())) {
                position = requests.indexOf(item);
                break;
            }
        }

        if (position < 0)
            return;

        // The item is removed from requests, then looked up in adapter.items. If it was filtered
        // out for status 0, indexOf returns -1 and removeItemAt does nothing.
        adapter.removeItemAt(adapter.items.indexOf(requests.remove(position)));
        adapter.notifyDataSetChanged();
    }

    public void updateRequestStatus(IMProtos.SentInvitation invitation)
    {
        if (adapter == null)
            return;

        if (CollectionUtil.isEmpty(requests))
            return;

        if (invitation == null)
            return;

        // Only the first item matching the user is changed. The object is mutated in place, and
        // because adapter.items holds the same instance, the row shows the new status when it is
        // rebound. A status changed to 0 here stays in the adapter.
        for (ZoomChannelRequestItem item : requests) {
            if (!StringUtil.isSameString(invitation.getUserJidOrEmail(), item.getUserJidOrEmail()))
                continue;

            item.setStatus(invitation.getStatus());
            int adapterPosition = adapter.items.indexOf(item);
            if (adapterPosition >= 0)
                adapter.notifyItemChanged(adapterPosition);
            break;
        }
    }
}
