// Stand-in for the unserved store billing SDK: one unit of work that ActionTask runs.
package app.billing.executor;

public interface Action {
    void perform() throws Exception;
}
