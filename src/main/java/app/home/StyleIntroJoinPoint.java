/*
 * Carries the fragment and its join point into the permission aspect; running it calls
 * showStyleIntro, which starts the home intro.
 */
package app.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StyleIntroJoinPoint extends AroundClosure {

    public StyleIntroJoinPoint(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomeFragment.showStyleIntro((HomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
