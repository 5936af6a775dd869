/*
 * Produces a random version 3 UUID by hashing two random UUIDs and the current millisecond time
 * with UUID.nameUUIDFromBytes.
 */
package com.dorrolia.http.util;

import java.util.Date;
import java.util.UUID;

public class UUIDGenerator {
	 
    public UUIDGenerator() {
    }
    // 获取一个版本3(基于名称的)的UUID.
    public UUID generateVer3UUID() {
        UUID uuidType3 = null;
        String stringToHashZero = UUID.randomUUID().toString() + (new Date().getTime()) + UUID.randomUUID().toString();
        uuidType3 = UUID.nameUUIDFromBytes(stringToHashZero.getBytes());
        return uuidType3;
    }
 
 
}
