/*
 * Maps whiteboard shape type codes to drawing objects and to the option beans sent with a drawing
 * event. getShapeType builds the local shape that handles touches for the chosen tool.
 * getWhiteBoard fills an event bean with the tool's name, width, colour and fill or axis flags.
 * Both methods fall back to the freehand brush for codes they do not list.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import androidx.annotation.NonNull;

import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.BrushOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EllipseOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.LineSegment;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.RectangleOptionsBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.ShapeType;

public class ShapeFactory {
    /**
     * Returns a fresh shape on every call. Each shape gets 1 as its second constructor argument,
     * except the eraser, which gets 2.
     */
    public static IShape getShapeType(@NonNull IView msgBus, @NonNull int type){
        switch (type){
            case ShapeType.SHAPE_PATH:
                // 画笔
                return new Brush(msgBus, 1);
            case ShapeType.SHAPE_LINE:
                // 直线
                return new Line(msgBus, 1);
            case ShapeType.SHAPE_CIRCLE:
                // 空心圆
                return new Circle(msgBus, 1);
            case ShapeType.SHAPE_SQUARE:
                // 空心方
                return new Square(msgBus, 1);
            case ShapeType.SHAPE_RECT:
                //空心矩形
                return new Rectangle(msgBus, 1);
            case ShapeType.SHAPE_OVAL:
                //空心椭圆
                return new Oval(msgBus, 1);
            case ShapeType.SHAPE_ERASER:
                return new Eraser(msgBus, 2);
            // The rectangle-eraser code shares this branch, so it yields the filled rectangle
            // rather than the RectangleEraser class.
            case ShapeType.SHAPE_RECT_ERASER:
            case ShapeType.SHAPE_RECT_SINCERE:
                //实心矩形
                return new RectanglesSincere(msgBus, 1);
            case ShapeType.SHAPE_OVAL_SINCERE:
                //实心椭圆
                return new OvalSincere(msgBus, 1);
            case ShapeType.SHAPE_TEXT:
                // 文字
                return new Text(msgBus, 1);
            case ShapeType.SHAPE_ARROW:
                // 箭头
                return new LineArrow(msgBus, 1);
            // The right and isosceles triangle codes both build the same Triangle object.
            case ShapeType.SHAPE_RIGHT_TRIANGLE:
            case ShapeType.SHAPE_ISOSCELES_TRIANGLE:
                //  三角
                return new Triangle(msgBus, 1);
            // Any code not listed here gets a freehand brush instead of failing.
            default:
                //默认为画笔
                return new Brush(msgBus, 1);
        }
    }

    /**
     * 提取画板属性
     */
    public static WhiteBoardEventBean getWhiteBoard(WhiteBoardEventBean whiteBoardEventBean, int code, float brushRadius, float scale, String color, double timestamp) {
        // Writes into the bean passed in and returns that same object; each branch attaches one
        // new options bean, replacing any previous options. Every branch stores the width as
        // (int)(brushRadius / scale), truncated toward zero, so radius 9 at scale 2 gives 4. A
        // scale of 0 makes the float quotient infinite, and the cast then yields
        // Integer.MAX_VALUE. The action id is timestamp + 1 in every branch.
        switch(code){
            case ShapeType.SHAPE_PATH: // 画笔

                // The brush colour is the caller's string, passed through unchanged.
                BrushOptionsBean brushOptionsBean = new BrushOptionsBean();
                brushOptionsBean.setBrushRadius((int) (brushRadius / scale)); //画笔粗细
                brushOptionsBean.setBrushColor(color); //画笔颜色
                whiteBoardEventBean.setActionOptions(brushOptionsBean); //画笔属性
                whiteBoardEventBean.setActionName("brush"); //属性名称
                whiteBoardEventBean.setActionId(timestamp + 1); //时间约束ID
                break;
            case ShapeType.SHAPE_LINE: //直线
                // The line event carries its width through setId rather than through a radius
                // field.
                LineSegment lineSegment = new LineSegment();
                lineSegment.setId((int) (brushRadius / scale));
                lineSegment.setColor(color);
                whiteBoardEventBean.setActionOptions(lineSegment);
                whiteBoardEventBean.setActionName("line");
                whiteBoardEventBean.setActionId(timestamp + 1);
                break;
            case ShapeType.SHAPE_CIRCLE: // 空心圆
                // Circle and oval both use the ellipse action; they differ only in the third flag,
                // which is 1 here for equal axes.
                EllipseOptionsBean ellipseOptionsBean = new EllipseOptionsBean();
                ellipseOptionsBean.setFirst((int) (brushRadius / scale));
                ellipseOptionsBean.setThree(color);
                ellipseOptionsBean.setSecond(0);//0 表示空心，1 表示实心
                ellipseOptionsBean.setThird(1);//0 表示不等轴，1 表示等轴
                whiteBoardEventBean.setActionOptions(ellipseOptionsBean);
                whiteBoardEventBean.setActionName("ellipse");
                whiteBoardEventBean.setActionId(timestamp + 1);
                break;
            // The square is sent as a rectangle action with equal axes, while the hollow and
            // filled rectangles set the third flag to 0.
            case ShapeType.SHAPE_SQUARE: // 空心方
                RectangleOptionsBean rectangleOptionsBean = new RectangleOptionsBean();
                rectangleOptionsBean.setFirst((int) (brushRadius / scale));
                rectangleOptionsBean.setColor(color);
                rectangleOptionsBean.setSecond(0);//0 表示空心，1 表示实心
                rectangleOptionsBean.setThird(1);//0 表示不等轴，1 表示等轴
                whiteBoardEventBean.setActionOptions(rectangleOptionsBean);
                whiteBoardEventBean.setActionName("rectangle");
                whiteBoardEventBean.setActionId(timestamp + 1);
                break;
            case ShapeType.SHAPE_RECT: // 空心矩形
                RectangleOptionsBean rectangle = new RectangleOptionsBean();
                rectangle.setFirst((int) (brushRadius / scale));
                rectangle.setColor(color);
                rectangle.setSecond(0);//0 表示空心，1 表示实心
                rectangle.setThird(0);//0 表示不等轴，1 表示等轴
                whiteBoardEventBean.setActionOptions(rectangle);
                whiteBoardEventBean.setActionName("rectangle");
                whiteBoardEventBean.setActionId(timestamp + 1);
                break;
            case ShapeType.SHAPE_OVAL: // 空心椭圆
                // Ellipse beans take the colour through setThree.
                EllipseOptionsBean ellipseOptions = new EllipseOptionsBean();
                ellipseOptions.setFirst((int) (brushRadius / scale));
                ellipseOptions.setThree(color);
                ellipseOptions.setSecond(0);//0 表示空心，1 表示实心
                ellipseOptions.setThird(0);//0 表示不等轴，1 表示等轴
                whiteBoardEventBean.setActionOptions(ellipseOptions);
                whiteBoardEventBean.setActionName("ellipse");
                whiteBoardEventBean.setActionId(timestamp +1);
                break;
            // The filled oval is the only ellipse variant with the second flag set to 1.
            case ShapeType.SHAPE_OVAL_SINCERE: // 实心椭圆
                EllipseOptionsBean ellipseOptionsBeans = new EllipseOptionsBean();
                ellipseOptionsBeans.setFirst((int) (brushRadius / scale));
                ellipseOptionsBeans.setThree(color);
                ellipseOptionsBeans.setSecond(1);//0 表示空心，1 表示实心
                ellipseOptionsBeans.setThird(0);//0 表示不等轴，1 表示等轴
                whiteBoardEventBean.setActionOptions(ellipseOptionsBeans);
                whiteBoardEventBean.setActionName("ellipse");
                whiteBoardEventBean.setActionId(timestamp +1);
                break;
            case ShapeType.SHAPE_RECT_SINCERE: // 实心矩形
                RectangleOptionsBean rectangleOptionsBeans = new RectangleOptionsBean();
                rectangleOptionsBeans.setFirst((int) (brushRadius / scale));
                rectangleOptionsBeans.setColor(color);
                rectangleOptionsBeans.setSecond(1);//0 表示空心，1 表示实心
                rectangleOptionsBeans.setThird(0);//0 表示不等轴，1 表示等轴
                whiteBoardEventBean.setActionOptions(rectangleOptionsBeans);
                whiteBoardEventBean.setActionName("rectangle");
                whiteBoardEventBean.setActionId(timestamp +1);
                break;
            // Codes with no options bean of their own, such as eraser, text, arrow and the
            // triangles, are sent as brush events.
            default://默认为画笔
                BrushOptionsBean brushOption = new BrushOptionsBean();
                brushOption.setBrushRadius((int) (brushRadius / scale));
                brushOption.setBrushColor(color);
                whiteBoardEventBean.setActionOptions(brushOption); //画笔属性
                whiteBoardEventBean.setActionName("brush"); //属性名称
                whiteBoardEventBean.setActionId(timestamp +1); //时间约束ID
                break;
        }


        return  whiteBoardEventBean;

    }
}
