/*
 * Home screen whose tiles each start a feature: most tiles set scanType and open the image picker,
 * and resultCallback later reads scanType to choose which activity gets the picked images. Two
 * tiles skip the picker and open the painting activities directly. initData runs in layers. It
 * wraps itself in InitDataJoinPoint for LogAspect, whose run calls handleInitDataPermission. That
 * method wraps StyleIntroJoinPoint for PermissionsAspect, whose run calls showStyleIntro, which
 * starts a three-step guided intro where each step's click opens the next. scanType is the state
 * shared between a tap and the picker result, so it must be set before the picker delivers, and
 * initView must fill the tile fields before onClick can match any tap.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.fenrolio.photo.R;
import com.fenrolio.photo.aop.LogAspect;
import com.fenrolio.photo.aop.PermissionsAspect;
import com.fenrolio.photo.ui.activity.AiPaintActivity;
import com.fenrolio.photo.ui.activity.AiPetPaintActivity;
import com.fenrolio.photo.ui.activity.GenerateVideoStyleActivity;
import com.fenrolio.photo.ui.activity.HomeActivity;
import com.fenrolio.photo.ui.activity.PuzzActivity;
import com.fenrolio.photo.ui.activity.ScanResultActivity;
import com.fenrolio.photo.ui.activity.SelectCroprossActivity;
import com.fenrolio.photo.ui.activity.SelectStyleActivity;
import com.fenrolio.photo.ui.activity.SelectTranStyleActivity;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import app.aop.LogAnnotation;
import app.aop.PermissionAnnotation;
import app.base.BaseFragment;
import app.library.base.action.ClickHelper;
import app.photo.util.ImageLoaderImpl;
import app.photo.util.PopupAnimation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

public final class HomeFragment
        extends BaseFragment<HomeActivity> {

    // initData 的切入点及注解缓存
    private static JoinPoint.StaticPart initDataStaticPart = null;
    /**
     * Filled on first use by handleInitDataPermission, which reads initData's PermissionAnnotation
     * through reflection; later calls reuse the cached value.
     */
    private static Annotation permissionAnnotation;
    /**
     * Filled on the first initData call from initData's LogAnnotation through reflection and
     * reused afterwards.
     */
    private static Annotation logAnnotation;

    static {
        // Runs once at class load so that initDataStaticPart exists before the first initData call
        // builds its join point from it.
        preClinit();
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Tile views looked up in initView. onClick identifies taps by reference equality against
     * these fields, so no tile matches until initView has run.
     */
    private ShapeLinearLayout animScanLayout;
    private ShapeLinearLayout styleScanLayout;
    private LinearLayout croBtnLayout;
    private LinearLayout cropBtnLayout;
    private LinearLayout aiViewLayout;

    private LinearLayout inColorScanLayout;
    private LinearLayout stretchRestoreLayout;
    private LinearLayout inBlackScanLayout;
    private LinearLayout inpaintingLayout;
    private LinearLayout imageDefinitionLayout;


    /**
     * Set by the last tapped tile and read by resultCallback. It keeps its last value, so a result
     * that arrives without a new tap is routed by the previous tile, or as 0 if no tile has been
     * tapped yet.
     */
    public int scanType = 0;

    private static void preClinit() {
        Factory factory = new Factory("HomeFragment.java", HomeFragment.class);
        // Describes initData as a method of HomeFragment that takes no arguments and returns void;
        // the resulting static part is reused for every join point made in initData.
        initDataStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initData", "app.home.HomeFragment", "", "", "", "void"), 86);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView() {
        animScanLayout = findViewById(R.id.anim_scan);
        styleScanLayout = findViewById(R.id.style_scan);
        croBtnLayout = findViewById(R.id.cro_btn);
        cropBtnLayout = findViewById(R.id.crop_btn);

        inColorScanLayout = findViewById(R.id.in_color_scan);
        stretchRestoreLayout = findViewById(R.id.stretch_restore);
        inBlackScanLayout = findViewById(R.id.in_black_scan);
        inpaintingLayout = findViewById(R.id.inpainting);
        aiViewLayout = findViewById(R.id.ai_view);
        imageDefinitionLayout = findViewById(R.id.image_definition_enhance);

        // All ten tile fields are registered here, so each of their taps reaches onClick below.
        setOnClickListener(styleScanLayout, animScanLayout, croBtnLayout, cropBtnLayout, inColorScanLayout, stretchRestoreLayout
                , inBlackScanLayout, inpaintingLayout, imageDefinitionLayout, aiViewLayout);
    }

    // 先经日志切面，再经权限切面，最后执行引导展示
    @Override
    @PermissionAnnotation({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    @LogAnnotation
    public void initData() {
        try {
            // The fragment is passed as both the this object and the target of the join point.
            JoinPoint joinPoint = Factory.makeJP(initDataStaticPart, this, this);
            LogAspect aspect = LogAspect.aspectOf();
            // InitDataJoinPoint.run reads index 0 as the fragment and index 1 as the join point,
            // so the order here must match.
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new InitDataJoinPoint(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = logAnnotation;
            // Only the first call pays for the reflective lookup; the annotation is then kept in
            // the static field.
            if (annotation == null) {
                annotation = HomeFragment.class.getDeclaredMethod("initData").getAnnotation(LogAnnotation.class);
                logAnnotation = annotation;
            }
            // The permission step and the intro are reached only through InitDataJoinPoint.run,
            // when this aspect proceeds into the closure.
            aspect.aroundJoinPoint(proceedingJoinPoint, (LogAnnotation) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect chain, checked or not, is rethrown as-is rather than
            // wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Second layer, called from InitDataJoinPoint.run. It hands the same fragment and join point
     * to PermissionsAspect inside a StyleIntroJoinPoint. The declared NoSuchMethodException can
     * only come from the reflective lookup on the first call.
     */
    public static final void handleInitDataPermission(HomeFragment fragment, JoinPoint joinPoint) throws NoSuchMethodException {
        PermissionsAspect aspect = PermissionsAspect.aspectOf();
        Object[] state = {fragment, joinPoint};
        ProceedingJoinPoint proceedingJoinPoint = new StyleIntroJoinPoint(state).linkClosureAndJoinPoint(69648);
        Annotation annotation = permissionAnnotation;
        if (annotation == null) {
            annotation = HomeFragment.class.getDeclaredMethod("initData").getAnnotation(PermissionAnnotation.class);
            permissionAnnotation = annotation;
        }
        aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionAnnotation) annotation);
    }

    @Override
    public void onClick(View view) {
        ClickHelper.guard(this, view);
        // Example: animScanLayout sets scanType to 1 and calls openPicker(1, 1); when the picker
        // returns, resultCallback sends the first entry's p to SelectStyleActivity.
        if (view == animScanLayout) {
            scanType = 1;
            openPicker(1, 1);
            return;
        }
        if (view == styleScanLayout) {
            scanType = 0;
            openPicker(0, 1);
            return;
        }

        // Type 2 is one of the two types whose chain passes the second argument, here 40, to B.
        // Its result goes to SelectCroprossActivity as the whole list.
        if (view == croBtnLayout) {
            scanType = 2;
            openPicker(2, 40);
            return;
        }

        // Sets scanType to 4 but opens AiPetPaintActivity directly with no picker, so
        // resultCallback is not involved in this tap.
        if (view == cropBtnLayout) {
            scanType = 4;
            Intent intent = new Intent(getAttachActivity(), AiPetPaintActivity.class);
            startActivity(intent);
            return;
        }
        // Opens AiPaintActivity without changing scanType.
        if (view == aiViewLayout) {
            Intent intent = new Intent(getAttachActivity(), AiPaintActivity.class);
            startActivity(intent);
            return;
        }


        // Types 5, 6, 7 and 9 all reach the ScanResultActivity branch of resultCallback, which
        // tells them apart only by the int flag.
        if (view == inColorScanLayout) {
            scanType = 5;
            openPicker(5, 1);
            return;
        }

        if (view == stretchRestoreLayout) {
            scanType = 6;
            openPicker(6, 1);
            return;
        }

        if (view == inBlackScanLayout) {
            scanType = 7;
            openPicker(7, 1);
            return;
        }

        // Type 8 passes 9 to B, and resultCallback sends the whole result list to PuzzActivity.
        if (view == inpaintingLayout) {
            scanType = 8;
            openPicker(8, 9);
            return;
        }

        if (view == imageDefinitionLayout) {
            scanType = 9;
            openPicker(9, 1);
            return;
        }

    }

    @Override
    public boolean isLazyLoadSkipped() {
        return !super.isLazyLoadSkipped();
    }

    /**
     * Only type 2 and 8 use multiMaxChoose. Every other type builds the other chain and ignores
     * it. Both chains end by delivering to resultCallback.
     */
    public void openPicker(int type, int multiMaxChoose) {
        (type != 8 && type != 2
                ? f.j.b.b.e(this, false, ImageLoaderImpl.getInstance())//设置需要使用的图片加载引擎
                        .k(true)
                        .C(true)
                        .g(true)
                        .L(false)
                        .z(new PopupAnimation())
                        .j(true)
                : f.j.b.b.e(this, false, ImageLoaderImpl.getInstance())
                        .B(multiMaxChoose))//可选图片数量
                .Y(resultCallback);
    }

    /**
     * Unlike openPicker, this passes true as the second argument to e and passes 40 to B. It never
     * sets scanType, so its result is routed by the last tile tapped; with no tap yet, 0 sends it
     * to SelectTranStyleActivity.
     */
    public void openMultiPicker() {
        f.j.b.b.e(this, true, ImageLoaderImpl.getInstance())//设置需要使用的图片加载引擎
                .B(40)
                .z(new PopupAnimation())
                .j(true)
                .Y(resultCallback);
    }

    //选择结果回调
    public f.j.b.e.c_2 resultCallback = new f.j.b.e.c_2() {

        // scanType picks the target. Types 2, 3 and 8 forward the whole path list, types 0 and 1
        // go to the two style screens, and any other value goes to ScanResultActivity with only
        // the first entry.
        @Override
        public void a(ArrayList<f.j.b.h.b.c.c_2> path, ArrayList<String> cameraPath, boolean isVideo) {
            Intent intent;
            if (scanType == 2) {
                intent = new Intent(getAttachActivity(), SelectCroprossActivity.class);
                intent.putParcelableArrayListExtra("path", path);
            } else if (3 == scanType) {
                intent = new Intent(getAttachActivity(), GenerateVideoStyleActivity.class);
                intent.putParcelableArrayListExtra("path", path);
            } else if (8 == scanType) {
                intent = new Intent(getAttachActivity(), PuzzActivity.class);
                intent.putParcelableArrayListExtra("path", path);
                intent.putExtra("flag", "1");
            } else {
                if (0 == scanType) {
                    intent = new Intent(getAttachActivity(), SelectTranStyleActivity.class);
                } else if (1 == scanType) {
                    intent = new Intent(getAttachActivity(), SelectStyleActivity.class);
                } else {
                    intent = new Intent(getAttachActivity(), ScanResultActivity.class);
                }
                // Only the p field of the first picked entry is sent; an empty path list makes
                // get(0) throw IndexOutOfBoundsException.
                intent.putExtra("path", path.get(0).p);
            }

            // This line runs after every branch, so each target receives scanType as an int under
            // "flag".
            intent.putExtra("flag", scanType);
            startActivity(intent);
        }
    };

    // 经切面放行后执行的 initData 原始逻辑
    public static final void showStyleIntro(HomeFragment fragment, JoinPoint joinPoint) {
        // Innermost layer, reached from StyleIntroJoinPoint.run. It starts the intro chain on the
        // style tile.
        fragment.showFirstIntro(fragment.styleScanLayout, "material_intro", fragment.getString(R.string.tap_here_to_style));
    }

    /**
     * First of three chained intros with identical builder settings; only the target, text and
     * usage id differ. A click on it opens the second step on animScanLayout.
     */
    private void showFirstIntro(View targetView, String maskId, String content) {
        new MaterialIntroView.Builder(getAttachActivity()).enableDotAnimation(true)
                .enableIcon(false)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.ALL)
                .setDelayMillis(500)
                .enableFadeAnimation(true)
                .performClick(true)
                .setInfoText(content)
                .setTarget(targetView)
                .setShape(ShapeType.CIRCLE)
                .setUsageId(maskId)
                .setListener(new MaterialIntroListener() {

                                       @Override
                                       public void onUserClicked(String id) {
                                           showSecondIntro(animScanLayout, "material_intro1", getString(R.string.tap_here_to_anim));
                                       }
                                   }
                )
                .show();
    }

    /**
     * Second step; its click listener opens the final step on aiViewLayout.
     */
    private void showSecondIntro(View targetView, String maskId, String content) {
        new MaterialIntroView.Builder(getAttachActivity()).enableDotAnimation(true)
                .enableIcon(false)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.ALL)
                .setDelayMillis(500)
                .enableFadeAnimation(true)
                .performClick(true)
                .setInfoText(content)
                .setTarget(targetView)
                .setShape(ShapeType.CIRCLE)
                .setUsageId(maskId)
                .setListener(new MaterialIntroListener() {

                       @Override
                       public void onUserClicked(String id) {
                           showFinalIntro(aiViewLayout, "material_intro2", getString(R.string.tap_here_to_ai));
                       }
                   }
                )
                .show();
    }

    /**
     * Final step; it registers no listener, so the chain ends here.
     */
    private void showFinalIntro(View targetView, String maskId, String content) {
        new MaterialIntroView.Builder(getAttachActivity()).enableDotAnimation(true)
                .enableIcon(false)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.ALL)
                .setDelayMillis(500)
                .enableFadeAnimation(true)
                .performClick(true)
                .setInfoText(content)
                .setTarget(targetView)
                .setShape(ShapeType.CIRCLE)
                .setUsageId(maskId)
                .show();
    }

    // 不声明即抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast does no runtime check and the original throwable
        // propagates. The RuntimeException return type lets callers write throw rethrow(...) and
        // satisfy the compiler, although the method never returns normally.
        throw (T) thrown;
    }
}
