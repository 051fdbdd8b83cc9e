/*
 * Declares one method that accepts a Runnable; when and where it runs is left to implementations.
 */
package app.common.listener;

/**
 * 任务执行器接口
 */
public interface TaskExecutor {
    void execute(Runnable task);
}
