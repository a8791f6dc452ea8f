package com.belrozo.videobox.fragment;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MeetingReminderAdapter;

/**
 * The list of problems the user can report, one row each; at most one is checked. Tapping a row checks it (and
 * unchecks the one checked before); tapping the checked row unchecks it. The listener hears each change.
 */
public class ProblemIssueAdapter extends RecyclerView.Adapter<ProblemIssueAdapter.IssueViewHolder> {

    public interface IssueSelectListener {
        void onIssueSelected(boolean isChecked, int reason);
    }

    private static final int NONE = -1;

    @Nullable
    private final IssueSelectListener listener;
    @NonNull
    private final List<ZMReportIssueMapping> issues = new ArrayList<>();
    private int selectedType = NONE;

    public ProblemIssueAdapter(@Nullable IssueSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows {@code newIssues}, with the issue of type {@code selectedType} checked (none if no issue has it).
     */
    public void setIssues(@Nullable List<ZMReportIssueMapping> newIssues, int selectedType) {
        issues.clear();
        if (newIssues != null) {
            issues.addAll(newIssues);
        }
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IssueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IssueViewHolder(MeetingReminderAdapter.createCheckedRow(parent.getContext(),
                android.R.attr.listChoiceIndicatorMultiple));
    }

    @Override
    public void onBindViewHolder(@NonNull IssueViewHolder holder, int position) {
        ZMReportIssueMapping issue = issues.get(position);
        CheckedTextView row = holder.row;
        row.setText(issue.getLabelRes());
        row.setChecked(issue.getType() == selectedType);
        row.setOnClickListener(v -> onIssueClicked(issue));
    }

    private void onIssueClicked(@NonNull ZMReportIssueMapping issue) {
        boolean checked = issue.getType() != selectedType;
        selectedType = checked ? issue.getType() : NONE;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onIssueSelected(checked, issue.getType());
        }
    }

    @Override
    public int getItemCount() {
        return issues.size();
    }

    static class IssueViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView row;

        IssueViewHolder(@NonNull CheckedTextView row) {
            super(row);
            this.row = row;
        }
    }
}
