// Stand-in for Umeng push's ITagManager (vendor SDK, not served): only the result type the app's
// callbacks receive.
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
    }
}
