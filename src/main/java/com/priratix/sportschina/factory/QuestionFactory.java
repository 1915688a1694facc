/*
 * Builds an AbsQuestion by reflection: it picks a declared constructor of clazz whose parameter
 * types equal the runtime classes of the arguments, and invokes it. It returns null when no
 * constructor is invoked or the invocation fails.
 */
package com.priratix.sportschina.factory;

import com.priratix.sportschina.controler.questions.AbsQuestion;
import com.priratix.sportschina.model.RunQuestionModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class QuestionFactory {
    public static AbsQuestion<RunQuestionModel> newQuestion(Class<?> clazz, Object... objects) {
        AbsQuestion<RunQuestionModel> absQuestion = null;
        Constructor[] constructors = clazz.getDeclaredConstructors();
        for (Constructor ctor : constructors) {
            Class<?>[] types = ctor.getParameterTypes();
            // Constructors come in the order getDeclaredConstructors returns them, which that
            // method does not specify.
            if( types.length != objects.length) {
                continue;
            }

            boolean isIt = true;
            for (int i = 0; i < objects.length; i++) {
                // Matching is by exact class identity, so a subclass argument does not match, and
                // neither does a boxed Integer against an int parameter. A null argument throws
                // NullPointerException here.
                if( types[i] != objects[i].getClass()) {
                    isIt = false;
                    break;
                }
            }
            // The loop ends at the first constructor with the right parameter count. If its types
            // differ, null is returned without trying the others.
            if( !isIt ) {
                break;
            }

            // Reflection failures are printed and leave absQuestion null.
            try {
                absQuestion = (AbsQuestion<RunQuestionModel>)ctor.newInstance(objects);
                break;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            break;
        }
        return absQuestion;
    }
}
