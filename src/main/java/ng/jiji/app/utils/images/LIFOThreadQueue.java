/*
 * Adapts a PriorityBlockingQueue into a BlockingQueue of Runnable whose head is always the most
 * recently inserted task, so a thread pool taking from it runs the newest work first. Every
 * insertion path wraps the task in a SortableRunnable stamped with the insertion time, or keeps
 * the existing stamp if the task is already wrapped. Removal, inspection and draining pass
 * straight through to the backing queue, which is unbounded and thread-safe.
 */
package ng.jiji.app.utils.images;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LIFOThreadQueue implements BlockingQueue<Runnable> {

    /**
     * Orders by descending timestamp: for stamps 1000 and 1005, compare(r1000, r1005) is positive,
     * so the 1005 task sits at the head. Tasks stamped in the same millisecond have no defined
     * order between them.
     */
    private Comparator<SortableRunnable> comparator = new Comparator<SortableRunnable>() {
        @Override
        public int compare(SortableRunnable r1, SortableRunnable r2) {
            Long t1 = r1.timestamp;
            Long t2 = r2.timestamp;

            return t2.compareTo(t1);
        }
    };
    /**
     * The 11 is only the initial capacity; the queue grows without limit, so offers never fail for
     * lack of room.
     */
    private PriorityBlockingQueue<SortableRunnable> backingQueue =
            new PriorityBlockingQueue<>(11, comparator);

    @Override
    public boolean add(Runnable e) {
        return backingQueue.add(new SortableRunnable(e));
    }

    @Override
    public boolean offer(@NonNull Runnable e) {
        return backingQueue.offer(new SortableRunnable(e));
    }

    @Override
    public boolean offer(Runnable e, long timeout, @NonNull TimeUnit unit) {
        return backingQueue.offer(new SortableRunnable(e), timeout, unit);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends Runnable> c) {
        boolean res = false;
        for (Runnable r : c) {
            // Each add on this unbounded queue returns true, so the result is true for any
            // non-empty collection and false for an empty one.
            if (backingQueue.add(new SortableRunnable(r)) || res) {
                res = true;
            } else {
                res = false;
            }
        }

        return res;
    }

    @Override
    public void clear() {
        backingQueue.clear();
    }

    @Override
    public Runnable remove() {
        return backingQueue.remove();
    }

    @Override
    public Runnable poll() {
        return backingQueue.poll();
    }

    @Override
    public Runnable element() {
        return backingQueue.element();
    }

    @Override
    public Runnable peek() {
        return backingQueue.peek();
    }

    @Override
    public void put(Runnable e) throws InterruptedException {
        backingQueue.put(new SortableRunnable(e));
    }

    @Override
    public Runnable take() throws InterruptedException {
        // Returns the wrapper itself; running it runs the original task.
        return backingQueue.take();
    }

    @Override
    public Runnable poll(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
        return backingQueue.poll(timeout, unit);
    }

    @Override
    public int remainingCapacity() {
        // An unbounded PriorityBlockingQueue reports Integer.MAX_VALUE here.
        return backingQueue.remainingCapacity();
    }

    @Override
    public boolean remove(Object o) {
        return backingQueue.remove(o);
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        return backingQueue.removeAll(c);
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> c) {
        return backingQueue.retainAll(c);
    }

    @Override
    public int size() {
        return backingQueue.size();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return backingQueue.toArray();
    }

    @NonNull
    @Override
    public <T> T[] toArray(@NonNull T[] a) {
        return backingQueue.toArray(a);
    }

    @Override
    public boolean contains(Object o) {
        return backingQueue.contains(o);
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> c) {
        return backingQueue.containsAll(c);
    }

    @Override
    public boolean isEmpty() {
        return backingQueue.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<Runnable> iterator() {
        // The backing iterator does not walk in priority order, so iteration does not show the
        // newest-first order that take and poll follow.
        final Iterator<SortableRunnable> iterator = backingQueue.iterator();

        return new Iterator<Runnable>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Runnable next() {
                return iterator.next();
            }

            @Override
            public void remove() {
                iterator.remove();
            }
        };
    }

    @Override
    public int drainTo(@NonNull Collection<? super Runnable> c) {
        // Moves the SortableRunnable wrappers, not the original tasks, into c.
        return backingQueue.drainTo(c);
    }

    @Override
    public int drainTo(@NonNull Collection<? super Runnable> c, int maxElements) {
        return backingQueue.drainTo(c, maxElements);
    }

}
