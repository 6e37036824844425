/*
 * Holds the free list of pooled objects for one bucket length, along with its size limits. pop
 * hands out the head of that list, or null when the list is empty.
 */
package pool;

import java.util.LinkedList;

import preconditions.Checks;

public class BasicPool {
    public final int bucketLength;
    public int currentSize;
    public final LinkedList freeList;
    public final int poolSize;

    /**
     * Each argument is checked before any field is assigned.
     */
    public BasicPool(int bucketLength, int maxBucketSize, int maxPoolSize) {
        Checks.require(bucketLength > 0);
        Checks.require(maxBucketSize >= 0);
        Checks.require(maxPoolSize >= 0);
        this.bucketLength = bucketLength;
        this.poolSize = maxBucketSize;
        this.freeList = new LinkedList();
        this.currentSize = maxPoolSize;
    }

    public Object pop() {
        return freeList.poll();
    }
}
