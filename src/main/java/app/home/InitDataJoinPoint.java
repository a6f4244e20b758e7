/*
 * Carries the fragment and its join point into the log aspect; when the aspect runs it, it passes
 * both on to handleInitDataPermission.
 */
package app.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InitDataJoinPoint extends AroundClosure {

    public InitDataJoinPoint(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = this.state;
        HomeFragment.handleInitDataPermission((HomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
