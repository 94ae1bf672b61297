/*
 * Animates RecyclerView item changes in stages that share one set of bookkeeping lists. The
 * animate* callbacks only queue work in the pending lists. runPendingAnimations then starts
 * removals at once and hands moves, changes and additions to runnables, delayed when an earlier
 * stage must finish first; each waiting batch sits in movesList, changesList or additionsList.
 * Started animations are tracked per holder until their listener takes them out, and
 * dispatchFinishedWhenDone reports the run finished once every list is empty. endAnimation and
 * endAnimations cut this path short for one holder or for all, jumping views to their end state.
 */
package ng.jiji.animations.recycleview.animators;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.animations.recycleview.holder.AnimateViewHolder;

/**
 * Item animator whose add and remove animations come from subclasses (or from holders that
 * implement AnimateViewHolder); moves and changes are animated as by the default animator.
 * Removals run first, then moves and changes, then additions. Each added or removed item gets
 * its index within its batch as position, which subclasses use to stagger the items.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * This class only stores the interpolator; it is protected so subclass animations can read it.
     */
    protected Interpolator mInterpolator = new LinearInterpolator();

    /**
     * Filled by animateRemove, animateAdd, animateMove and animateChange between layout passes,
     * and emptied by runPendingAnimations or the end methods.
     */
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<MoveInfo> pendingMoves = new ArrayList<>();
    private final List<ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * Batches waiting for a delayed start. A runnable starts its batch only if it can still remove
     * that batch from here, so the end methods cancel a waiting batch by dropping it.
     */
    private final List<List<RecyclerView.ViewHolder>> additionsList = new ArrayList<>();
    private final List<List<MoveInfo>> movesList = new ArrayList<>();
    private final List<List<ChangeInfo>> changesList = new ArrayList<>();

    /**
     * Holders whose animation has started; each end listener takes its holder out and then checks
     * whether everything is done.
     */
    protected final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    protected final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    /**
     * Start and end of one move; fromX and fromY already include the view's translation at the
     * time it was queued.
     */
    private static class MoveInfo {
        final RecyclerView.ViewHolder holder;
        final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * The holders are not final: when one side ends early, endChangeAnimationIfNecessary sets it
     * to null, and the entry is done once both are null.
     */
    private static class ChangeInfo {
        RecyclerView.ViewHolder oldHolder, newHolder;
        final int fromX, fromY, toX, toY;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                   int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * With change animations off, the SimpleItemAnimator logic reuses the same holder for a valid
     * changed item. animateChange therefore mostly gets one holder on both sides and treats it as
     * a move.
     */
    public BaseItemAnimator() {
        setSupportsChangeAnimations(false);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    // <editor-fold desc="subclass hooks">

    /** Sets the start state of an item about to be removed (e.g. its pivot). */
    protected void preAnimateRemoveImpl(final RecyclerView.ViewHolder holder) {
    }

    /** Sets the start state of an item about to appear (e.g. transparent, shifted). */
    protected void preAnimateAddImpl(final RecyclerView.ViewHolder holder) {
    }

    /** Animates the removal; the animation must use a DefaultRemoveVpaListener. */
    protected abstract void animateRemoveImpl(final RecyclerView.ViewHolder holder, int position);

    /** Animates the appearance; the animation must use a DefaultAddVpaListener. */
    protected abstract void animateAddImpl(final RecyclerView.ViewHolder holder, int position);

    /** A quarter of the duration per position in the batch. */
    protected long getAddDelay(final RecyclerView.ViewHolder holder, int position) {
        // Worked example: with an add duration of 250 ms, positions 0, 1 and 2 start after 0, 62
        // and 125 ms; the product is a long and the division truncates.
        return Math.abs(position * getAddDuration() / 4);
    }

    /**
     * Same stagger for removals, using the remove duration; the position is the removal's index in
     * its batch.
     */
    protected long getRemoveDelay(final RecyclerView.ViewHolder holder, int position) {
        return Math.abs(position * getRemoveDuration() / 4);
    }
    // </editor-fold>

    @Override
    public void runPendingAnimations() {
        // Read before the lists are cleared below, since the delays of later stages depend on
        // which stages had work.
        final boolean removalsPending = !pendingRemovals.isEmpty();
        final boolean movesPending = !pendingMoves.isEmpty();
        final boolean changesPending = !pendingChanges.isEmpty();
        final boolean additionsPending = !pendingAdditions.isEmpty();
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            return;
        }

        // Copied and cleared first, so calls made while animations start work on a fresh pending
        // list; each holder's index in the copy is its stagger position.
        final List<RecyclerView.ViewHolder> removals = new ArrayList<>(pendingRemovals);
        pendingRemovals.clear();
        for (int i = 0; i < removals.size(); i++) {
            doAnimateRemove(removals.get(i), i);
        }

        if (movesPending) {
            final List<MoveInfo> moves = new ArrayList<>(pendingMoves);
            movesList.add(moves);
            pendingMoves.clear();
            Runnable mover = () -> {
                // remove returns false when endAnimation or endAnimations has already dropped this
                // batch, so a cancelled batch never starts.
                if (movesList.remove(moves)) {
                    for (MoveInfo move : moves) {
                        animateMoveImpl(move.holder, move.fromX, move.fromY, move.toX, move.toY);
                    }
                }
            };
            // Posted on the first holder's view with the remove duration as delay, so items slide
            // only after the removed views have gone.
            if (removalsPending) {
                ViewCompat.postOnAnimationDelayed(moves.get(0).holder.itemView, mover, getRemoveDuration());
            } else {
                mover.run();
            }
        }

        if (changesPending) {
            final List<ChangeInfo> changes = new ArrayList<>(pendingChanges);
            changesList.add(changes);
            pendingChanges.clear();
            Runnable changer = () -> {
                // Same guard as for moves: a batch dropped by the end methods is skipped.
                if (changesList.remove(changes)) {
                    for (ChangeInfo change : changes) {
                        animateChangeImpl(change);
                    }
                }
            };
            if (removalsPending) {
                // The old holder may already have been set to null by endAnimation while the
                // change was pending, so the new holder's view is used instead.
                RecyclerView.ViewHolder holder = changes.get(0).oldHolder != null
                        ? changes.get(0).oldHolder : changes.get(0).newHolder;
                ViewCompat.postOnAnimationDelayed(holder.itemView, changer, getRemoveDuration());
            } else {
                changer.run();
            }
        }

        if (additionsPending) {
            final List<RecyclerView.ViewHolder> additions = new ArrayList<>(pendingAdditions);
            additionsList.add(additions);
            pendingAdditions.clear();
            Runnable adder = () -> {
                if (additionsList.remove(additions)) {
                    for (int i = 0; i < additions.size(); i++) {
                        doAnimateAdd(additions.get(i), i);
                    }
                }
            };
            // Additions wait for the removals and then for the longer of moves and changes, which
            // run side by side. With remove 120 ms, move 250 ms and change 250 ms the delay is 120
            // + 250 = 370 ms; with only moves it is 250 ms.
            if (removalsPending || movesPending || changesPending) {
                long removeDuration = removalsPending ? getRemoveDuration() : 0;
                long moveDuration = movesPending ? getMoveDuration() : 0;
                long changeDuration = changesPending ? getChangeDuration() : 0;
                long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
                ViewCompat.postOnAnimationDelayed(additions.get(0).itemView, adder, totalDelay);
            } else {
                adder.run();
            }
        }
    }

    // <editor-fold desc="remove & add">
    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        // Ending first reports any earlier animation or queued entry of this holder as finished.
        // clear then puts the view back to neutral, so the pre-animate hook starts from a known
        // state.
        endAnimation(holder);
        clear(holder.itemView);
        // A holder that implements AnimateViewHolder takes the place of the subclass hooks for
        // itself.
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateRemoveImpl(holder);
        } else {
            preAnimateRemoveImpl(holder);
        }
        pendingRemovals.add(holder);
        // Returning true asks RecyclerView to call runPendingAnimations later.
        return true;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        clear(holder.itemView);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateAddImpl(holder);
        } else {
            preAnimateAddImpl(holder);
        }
        pendingAdditions.add(holder);
        return true;
    }

    private void doAnimateRemove(final RecyclerView.ViewHolder holder, int position) {
        // Listed before the animation starts: a holder may finish synchronously.
        removeAnimations.add(holder);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).animateRemoveImpl(holder, new DefaultRemoveVpaListener(holder));
        } else {
            animateRemoveImpl(holder, position);
        }
    }

    private void doAnimateAdd(final RecyclerView.ViewHolder holder, int position) {
        // Listed before the animation starts, for the same reason as in doAnimateRemove.
        addAnimations.add(holder);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).animateAddImpl(holder, new DefaultAddVpaListener(holder));
        } else {
            animateAddImpl(holder, position);
        }
    }
    // </editor-fold>

    // <editor-fold desc="move & change">
    @Override
    public boolean animateMove(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        // The current translation is read before endAnimation resets it, so a move that interrupts
        // another starts from where the view is drawn now. Example: fromX 100 with translation -30
        // and toX 200 gives fromX 70 and deltaX 130.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Nothing to animate: the move is reported finished now, and false tells RecyclerView that
        // no later run is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            // The negative delta keeps the view drawn at its old place after layout until
            // animateMoveImpl slides it back to zero; in the example above the view gets
            // translation -130.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    private void animateMoveImpl(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        if (deltaX != 0) {
            animation.translationX(0);
        }
        if (deltaY != 0) {
            animation.translationY(0);
        }
        // Listed before start, so isRunning is true from the moment the animation begins.
        moveAnimations.add(holder);
        // ViewCompat.animate hands back the view's own animator, so a stagger delay left from an
        // add or remove would carry over; it is set to 0 here.
        animation.setDuration(getMoveDuration()).setStartDelay(0).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View v) {
                dispatchMoveStarting(holder);
            }

            @Override
            public void onAnimationCancel(View v) {
                // A cancel leaves the view where it stopped, so the moved axes snap to their end
                // position; the end callback then reports the move finished.
                if (deltaX != 0) {
                    v.setTranslationX(0);
                }
                if (deltaY != 0) {
                    v.setTranslationY(0);
                }
            }

            @Override
            public void onAnimationEnd(View v) {
                // The listener is detached because later animations of this view reuse the same
                // animator and would call it again.
                animation.setListener(null);
                dispatchMoveFinished(holder);
                moveAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // Same holder on both sides, as usual with change animations off: only the position can
        // change.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // Translation and alpha are saved before endAnimation resets them and put back afterwards,
        // so the old view fades from where it is now.
        final float prevTranslationX = oldHolder.itemView.getTranslationX();
        final float prevTranslationY = oldHolder.itemView.getTranslationY();
        final float prevAlpha = oldHolder.itemView.getAlpha();
        endAnimation(oldHolder);
        // Example: fromX 0, toX 100 and an old translation of 20 give deltaX 80; the new view gets
        // translation -80, so it appears at 20, on top of the old view.
        int deltaX = (int) (toX - fromX - prevTranslationX);
        int deltaY = (int) (toY - fromY - prevTranslationY);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        if (newHolder != null) {
            endAnimation(newHolder);
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            // The new view starts transparent and cross-fades in while the old one fades out.
            newHolder.itemView.setAlpha(0);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    private void animateChangeImpl(final ChangeInfo changeInfo) {
        final RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
        final RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
        if (oldHolder != null) {
            final ViewPropertyAnimatorCompat oldAnimation = ViewCompat.animate(oldHolder.itemView)
                    .setDuration(getChangeDuration());
            changeAnimations.add(oldHolder);
            // The old view slides the full distance and fades to 0; its properties are restored on
            // end because the view may be reused.
            oldAnimation.translationX(changeInfo.toX - changeInfo.fromX)
                    .translationY(changeInfo.toY - changeInfo.fromY)
                    .alpha(0)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(View view) {
                            dispatchChangeStarting(oldHolder, true);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            oldAnimation.setListener(null);
                            view.setAlpha(1);
                            view.setTranslationX(0);
                            view.setTranslationY(0);
                            dispatchChangeFinished(oldHolder, true);
                            changeAnimations.remove(oldHolder);
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }
        if (newHolder != null) {
            final ViewPropertyAnimatorCompat newAnimation = ViewCompat.animate(newHolder.itemView);
            changeAnimations.add(newHolder);
            newAnimation.translationX(0).translationY(0)
                    .setDuration(getChangeDuration())
                    .alpha(1)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(View view) {
                            dispatchChangeStarting(newHolder, false);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            newAnimation.setListener(null);
                            view.setAlpha(1);
                            view.setTranslationX(0);
                            view.setTranslationY(0);
                            dispatchChangeFinished(newHolder, false);
                            changeAnimations.remove(newHolder);
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }
    }

    /**
     * Walks backward because entries are removed; an entry leaves the list only once both of its
     * holders have ended.
     */
    private void endChangeAnimation(List<ChangeInfo> infoList, RecyclerView.ViewHolder item) {
        for (int i = infoList.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = infoList.get(i);
            if (endChangeAnimationIfNecessary(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo);
                }
            }
        }
    }

    /**
     * Ends both sides of an entry, leaving both holders null.
     */
    private void endChangeAnimationIfNecessary(ChangeInfo changeInfo) {
        if (changeInfo.oldHolder != null) {
            endChangeAnimationIfNecessary(changeInfo, changeInfo.oldHolder);
        }
        if (changeInfo.newHolder != null) {
            endChangeAnimationIfNecessary(changeInfo, changeInfo.newHolder);
        }
    }

    /**
     * Returns false when the holder is on neither side. Otherwise it nulls that side, resets the
     * view and reports the change finished, passing true for the old side.
     */
    private boolean endChangeAnimationIfNecessary(ChangeInfo changeInfo, RecyclerView.ViewHolder item) {
        boolean oldItem = false;
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
            oldItem = true;
        } else {
            return false;
        }
        item.itemView.setAlpha(1);
        item.itemView.setTranslationX(0);
        item.itemView.setTranslationY(0);
        dispatchChangeFinished(item, oldItem);
        return true;
    }
    // </editor-fold>

    // <editor-fold desc="ending">
    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        // Ends every trace of one holder: its running animation, its queued entries and its place
        // in waiting batches, each reported finished. It then reports the whole run finished if
        // nothing is left.
        final View view = item.itemView;
        // Cancelling a running animation makes its listener report the holder finished.
        ViewCompat.animate(view).cancel();
        // Backward, so removing an entry does not skip the next one.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.holder == item) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(item);
                pendingMoves.remove(i);
            }
        }
        endChangeAnimation(pendingChanges, item);
        if (pendingRemovals.remove(item)) {
            clear(view);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            clear(view);
            dispatchAddFinished(item);
        }

        // A batch emptied here is dropped, so its runnable does nothing when it fires.
        for (int i = changesList.size() - 1; i >= 0; i--) {
            List<ChangeInfo> changes = changesList.get(i);
            endChangeAnimation(changes, item);
            if (changes.isEmpty()) {
                changesList.remove(i);
            }
        }
        // The loop stops at the first match: animateMove ends the holder before queuing it, so a
        // batch holds at most one move per holder.
        for (int i = movesList.size() - 1; i >= 0; i--) {
            List<MoveInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                if (moveInfo.holder == item) {
                    view.setTranslationY(0);
                    view.setTranslationX(0);
                    dispatchMoveFinished(item);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        movesList.remove(i);
                    }
                    break;
                }
            }
        }
        // Additions still waiting for their delay are reported finished with the view cleared, as
        // if they had run.
        for (int i = additionsList.size() - 1; i >= 0; i--) {
            List<RecyclerView.ViewHolder> additions = additionsList.get(i);
            if (additions.remove(item)) {
                clear(view);
                dispatchAddFinished(item);
                if (additions.isEmpty()) {
                    additionsList.remove(i);
                }
            }
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        // Counts the waiting batches too, so the animator stays running between
        // runPendingAnimations and the delayed start of later stages.
        return !pendingAdditions.isEmpty()
                || !pendingChanges.isEmpty()
                || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty()
                || !moveAnimations.isEmpty()
                || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty()
                || !changeAnimations.isEmpty()
                || !movesList.isEmpty()
                || !additionsList.isEmpty()
                || !changesList.isEmpty();
    }

    /**
     * Called after each list change that can end a run; it reports finished only when every list
     * is empty.
     */
    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Queued entries were never started, so their views are set to the end state and reported
        // finished at once, without any animation.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo item = pendingMoves.get(i);
            View view = item.holder.itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            dispatchMoveFinished(item.holder);
            pendingMoves.remove(i);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingRemovals.get(i);
            clear(item.itemView);
            dispatchRemoveFinished(item);
            pendingRemovals.remove(i);
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdditions.get(i);
            clear(item.itemView);
            dispatchAddFinished(item);
            pendingAdditions.remove(i);
        }
        // Ends both sides of each change, then empties the list in one step.
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            endChangeAnimationIfNecessary(pendingChanges.get(i));
        }
        pendingChanges.clear();
        // Nothing was started or waiting, so nothing is left to end.
        if (!isRunning()) {
            return;
        }

        // Waiting batches are ended the same way; dropping them also makes their runnables do
        // nothing.
        for (int i = movesList.size() - 1; i >= 0; i--) {
            List<MoveInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                View view = moveInfo.holder.itemView;
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(moveInfo.holder);
                moves.remove(j);
            }
            movesList.remove(i);
        }
        for (int i = additionsList.size() - 1; i >= 0; i--) {
            List<RecyclerView.ViewHolder> additions = additionsList.get(i);
            for (int j = additions.size() - 1; j >= 0; j--) {
                RecyclerView.ViewHolder item = additions.get(j);
                clear(item.itemView);
                dispatchAddFinished(item);
                additions.remove(j);
            }
            additionsList.remove(i);
        }
        for (int i = changesList.size() - 1; i >= 0; i--) {
            List<ChangeInfo> changes = changesList.get(i);
            for (int j = changes.size() - 1; j >= 0; j--) {
                endChangeAnimationIfNecessary(changes.get(j));
            }
            changesList.remove(i);
        }

        // Cancelling makes each listener report its holder finished and take it out of its list.
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);

        dispatchAnimationsFinished();
    }

    private void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
        // Backward, because each cancel can remove the holder from this very list through its
        // listener.
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            ViewCompat.animate(viewHolders.get(i).itemView).cancel();
        }
    }

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                             @NonNull List<Object> payloads) {
        // Non-empty payloads mean a partial update, so the same holder is kept and rebound instead
        // of getting a new one and a cross-fade.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }
    // </editor-fold>

    /** Puts back every property an add or remove animation may have changed. */
    private static void clear(View view) {
        view.setAlpha(1);
        view.setScaleY(1);
        view.setScaleX(1);
        view.setTranslationY(0);
        view.setTranslationX(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
        // The pivot goes back to the center from the measured size; a 200 by 100 view gets the
        // pivot (100, 50).
        view.setPivotY(view.getMeasuredHeight() / 2f);
        view.setPivotX(view.getMeasuredWidth() / 2f);
        // The view's animator is reused, so a subclass interpolator or stagger delay is reset here
        // rather than carried into the next animation.
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
    }

    /**
     * Listener every add animation must use: on end it resets the view, reports the add finished,
     * takes the holder out of addAnimations and checks whether the run is done.
     */
    protected class DefaultAddVpaListener extends ViewPropertyAnimatorListenerAdapter {

        private final RecyclerView.ViewHolder viewHolder;

        public DefaultAddVpaListener(final RecyclerView.ViewHolder holder) {
            viewHolder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(viewHolder);
        }

        @Override
        public void onAnimationCancel(View view) {
            // A cancel only resets the view; the end callback that follows does the reporting.
            clear(view);
        }

        @Override
        public void onAnimationEnd(View view) {
            clear(view);
            dispatchAddFinished(viewHolder);
            addAnimations.remove(viewHolder);
            dispatchFinishedWhenDone();
        }
    }

    /**
     * Removal counterpart of DefaultAddVpaListener, reporting removes and working on
     * removeAnimations.
     */
    protected class DefaultRemoveVpaListener extends ViewPropertyAnimatorListenerAdapter {

        private final RecyclerView.ViewHolder viewHolder;

        public DefaultRemoveVpaListener(final RecyclerView.ViewHolder holder) {
            viewHolder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(viewHolder);
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }

        @Override
        public void onAnimationEnd(View view) {
            clear(view);
            dispatchRemoveFinished(viewHolder);
            removeAnimations.remove(viewHolder);
            dispatchFinishedWhenDone();
        }
    }
}
