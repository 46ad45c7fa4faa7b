/*
 * Wraps a whiteboard ControlView and forwards each IControlViewHandler call to it, skipping the
 * call when no view was given. The context comes from that view and is only read by setParams,
 * which turns a WhiteBoardToolBean into shape, pen width, text size, eraser width and pen colour
 * settings on the view, taking the sizes from dimension resources.
 */
package com.cyvozo.children.parents.am.modules.video.base.controlviewhandler;

import android.content.Context;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardAClickListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.ShapeType;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.WhiteBoardToolBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.brush.ControlView;

public class BaseControlViewHandler implements IControlViewHandler{
    /**
     * Taken from controlView in the constructor, so it is null whenever controlView is null;
     * setParams reads dimension resources through it.
     */
    protected final Context context;
    /**
     * May be null; every forwarding method except setParams checks it before use.
     */
    protected final ControlView controlView;

    public BaseControlViewHandler(ControlView controlView) {
        this.controlView = controlView;
        this.context = controlView != null ? controlView.getContext() : null;
    }

    @Override
    public void clear() {
        if (controlView != null) {
            controlView.clear(true);
        }
    }

    @Override
    public void closePPTDoc(String key) {
        if (controlView != null) {
            controlView.closePPTDoc(key);
        }
    }

    @Override
    public void destory() {
        if (controlView != null) {
            controlView.onDestory();
        }
    }

    @Override
    public void drawDrop() {
        if (controlView != null) {
            controlView.drawDrop();
        }
    }

    @Override
    public void drawZmlHistoryAction() {
        if (controlView != null) {
            controlView.drawZmlHistoryAction();
        }

    }

    @Override
    public String getBu() {
        if (controlView != null) {
            return controlView.getBu();
        }
        // Without a view the result is an empty string rather than null, so callers get a non-null
        // value in every case.
        return "";
    }

    @Override
    public void init(int width, int height, WhiteBoardListener actionListener) {
        if (controlView != null) {
            // Width, height and listener go to the view unchanged; this handler keeps no copy of
            // them.
            controlView.init(width, height, actionListener);
        }
    }

    @Override
    public void parseCallData(SocketMsgBean socketMsgBean) {
        if (controlView != null) {
            controlView.parseCallData(socketMsgBean);
        }
    }

    @Override
    public void resetSize(int width, int height, boolean isFullScreen) {
        if (controlView != null) {
            controlView.resetSize(width, height, isFullScreen);
        }
    }

    @Override
    public void setWhiteBoardOnclickListener(WhiteBoardAClickListener listener) {
        if (controlView != null) {
            controlView.setWhiteBoardOnclickListener(listener);
        }
    }

    @Override
    public void setCanCanvas(boolean isCanCanvas) {
        if (controlView != null) {
            controlView.setIsCanCanvas(isCanCanvas);
        }
    }

    /**
     * Applies each part of the bean that is not null, in this order: shape, pen width, text size,
     * eraser width, colour; parts left null keep the view's current setting.
     */
    @Override
    public void setParams(WhiteBoardToolBean bean) {
        if (bean.getTpye() != null) {
            switch (bean.getTpye()) {
                // NO_ACTION returns at once, so any size, text size, eraser size or colour in the
                // same bean is ignored; every other shape breaks out and lets them apply. Example:
                // a bean with NO_ACTION and colour RED leaves the pen colour unchanged.
                case NO_ACTION://不可画
                    controlView.setShape(ShapeType.SHAPE_NOACTION);
                    return;
                case PEN:
                    controlView.setShape(ShapeType.SHAPE_PATH);
                    break;
                case LINE:
                    // For the tools with two variants the sub type chooses the shape; a sub type
                    // matching neither branch leaves the current shape as it was, e.g. LINE with
                    // CIRCLE_EMPTY changes nothing.
                    if (bean.getSubTpye() == WhiteBoardToolBean.SubTpye.LINE) {
                        controlView.setShape(ShapeType.SHAPE_LINE);
                    } else if (bean.getSubTpye() == WhiteBoardToolBean.SubTpye.ARROW) {
                        controlView.setShape(ShapeType.SHAPE_ARROW);
                    }
                    break;
                case CIRCLE:
                    if (bean.getSubTpye() == WhiteBoardToolBean.SubTpye.CIRCLE_EMPTY) {
                        controlView.setShape(ShapeType.SHAPE_OVAL);
                    } else if (bean.getSubTpye() == WhiteBoardToolBean.SubTpye.CIRCLE_SINCERE) {
                        controlView.setShape(ShapeType.SHAPE_OVAL_SINCERE);
                    }
                    break;
                case RECT:
                    if (bean.getSubTpye() == WhiteBoardToolBean.SubTpye.RECT_EMPTY) {
                        controlView.setShape(ShapeType.SHAPE_RECT);
                    } else if (bean.getSubTpye() == WhiteBoardToolBean.SubTpye.RECT_SINCERE) {
                        controlView.setShape(ShapeType.SHAPE_RECT_SINCERE);
                    }
                    break;
                case TRIANGLE:
                    if (bean.getSubTpye() == WhiteBoardToolBean.SubTpye.RIGHT_TRIANGLE) {
                        controlView.setShape(ShapeType.SHAPE_RIGHT_TRIANGLE);
                    } else if (bean.getSubTpye() == WhiteBoardToolBean.SubTpye.ISOSCELES_TRIANGLE) {
                        controlView.setShape(ShapeType.SHAPE_ISOSCELES_TRIANGLE);
                    }
                    break;
                case TEXT:
                    controlView.setShape(ShapeType.SHAPE_TEXT);
                    break;
                case ERASER://橡皮擦
                    controlView.setShape(ShapeType.SHAPE_ERASER);
                    break;
                case RECT_ERASER://选择橡皮
                    controlView.setShape(ShapeType.SHAPE_RECT_ERASER);
                    break;
            }
        }

        // The default branch leaves the width unchanged for any value other than SMALL, MIDDLE and
        // BIG.
        if (bean.getSize() != null) {
            switch (bean.getSize()) {
                case SMALL:
                    // getDimensionPixelOffset turns the dimension into whole pixels by truncating.
                    // Pen width and eraser width share the same three resources, x2, x4 and x9, so
                    // a SMALL pen and a SMALL eraser get the same width.
                    controlView.setPenWidth(context.getResources().getDimensionPixelOffset(R.dimen.x2));
                    break;
                case MIDDLE:
                    controlView.setPenWidth(context.getResources().getDimensionPixelOffset(R.dimen.x4));
                    break;
                case BIG:
                    controlView.setPenWidth(context.getResources().getDimensionPixelOffset(R.dimen.x9));
                    break;
                default:
                    break;
            }
        }

        if (bean.getTextSize() != null) {
            switch (bean.getTextSize()) {
                case SMALL:
                    // Text sizes use their own set of resources, x14, x24 and x48, rather than the
                    // stroke width ones.
                    controlView.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.x14));
                    break;
                case MIDDLE:
                    controlView.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.x24));
                    break;
                case BIG:
                    controlView.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.x48));
                    break;
                default:
                    break;
            }
        }

        if (bean.getEraserSize() != null) {
            switch (bean.getEraserSize()) {
                case SMALL:
                    controlView.setEraserWidth(context.getResources().getDimensionPixelOffset(R.dimen.x2));
                    break;
                case MIDDLE:
                    controlView.setEraserWidth(context.getResources().getDimensionPixelOffset(R.dimen.x4));
                    break;
                case BIG:
                    controlView.setEraserWidth(context.getResources().getDimensionPixelOffset(R.dimen.x9));
                    break;
                default:
                    break;
            }
        }

        if (bean.getColor() != null) {
            // Colours are passed as hex strings in #RRGGBB form; a colour with no case here leaves
            // the pen colour unchanged.
            switch (bean.getColor()) {
                case RED:
                    controlView.setPenColor("#EF4C4F");
                    break;
                case ORANGE:
                    controlView.setPenColor("#FF9F5D");
                    break;
                case BLUE:
                    controlView.setPenColor("#2BA6F3");
                    break;
                case GREEN:
                    controlView.setPenColor("#39CF64");
                    break;
                case BLACK:
                    controlView.setPenColor("#000000");
                    break;
                case WHITE:
                    controlView.setPenColor("#FFFFFF");
                    break;
            }
        }
    }
}
