package com.teltania.foursquared.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A cache used to store and load resources by ID.
 */
public interface DiskCache {
    
    /**
     * Completely clears the cache. 
     */
    public void clear();

    /**
     * Removes resource with given ID from cache. 
     */
    public void invalidate(String id);

    /**
     * Returns InputStream that is pointing to the cached file. 
     */
    public InputStream getInputStream(String id) throws IOException;
    
    /**
     * Returns whether resource with the given ID exists in the cache.
     */
    public boolean exists(String id);
    
    /**
     * Stores a resource in the cache with the given ID. 
     */
    public void store(String id, InputStream is);

    /**
     * No contract is stated for this call, unlike clear() and invalidate(String); each
     * implementation decides what cleanup removes and when.
     */
    public void cleanup();
    
    /**
     * Gets the file in the cache. 
     */
	public File getFile(String id);
}
