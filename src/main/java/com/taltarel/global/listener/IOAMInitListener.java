/*
 * Callback that TaltaRel.init invokes when SDK initialization finishes.
 */
package com.taltarel.global.listener;

public interface IOAMInitListener {
    void onInitialized();
}
