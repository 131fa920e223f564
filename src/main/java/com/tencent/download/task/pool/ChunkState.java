/*
 * Holds a start and an end int for one TaskRequest, both starting at zero.
 */
package com.tencent.download.task.pool;

class ChunkState {

    int start;
    int end;

    final TaskRequest request;

    ChunkState(TaskRequest request) {
        this.request = request;
        start = 0;
        end = 0;
    }
}
