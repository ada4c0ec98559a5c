package com.privivio.sitaware.framework.utilityjse.swing;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * Dispatcher to be used when dealing with non-standard UI where a list of selected items represent focus rather than
 * the contents of a text-component.
 * Usage:
 * <p>
 * {@code
 * UIKeyEventDispatcher
 *      .getInstance()
 *      .setDisabledAllKeyEvents(boolean);
 * }
 * <p>
 * {@code
 * UIKeyEventDispatcher
 *      .getInstance()
 *      .addKeyStrokeAction(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), new Action(){
 *      actionPerformed(ActionEvent e){
 *          // Action
 *      }
 * });
 * }
 * <p>
 * {@code
 * UIKeyEventDispatcher
 *      .getInstance()
 *      .removeKeyStrokeAction(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
 * }
 * <p>
 * {@code
 * UIKeyEventDispatcher
 *      .getInstance()
 *      .addConsumeKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.ALT_MASK));
 * }
 * <p>
 * {@code
 * UIKeyEventDispatcher
 *      .getInstance()
 *      .removeConsumeKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.ALT_MASK));
 * }
 * <p>
 * {@code
 * UIKeyEventDispatcher
 *      .getInstance()
 *      .setTextInputControl(boolean);
 *      //Will make the dispatcher treat the focused component as a text component even when it is not a
 *      // subclass of JTextComponent
 * }
 * <p>
 * {@code
 * UIKeyEventDispatcher
 *      .getInstance()
 *      .setExecuteActions(boolean);
 *      //Will make the dispatcher not execute any given action in the map
 * }
 */
public class UIKeyEventDispatcher implements KeyEventDispatcher {

    /**
     * The dispatcher instance
     */
    private static final UIKeyEventDispatcher instance = new UIKeyEventDispatcher();
    /**
     * Maps key strokes to actions
     */
    private Map<KeyStroke, Action> keyStrokeActions = new HashMap<KeyStroke, Action>();
    /**
     * A list of key strokes whose key events will be consumed by the dispatcher
     */
    private List<KeyStroke> consumeKeyStrokes = new ArrayList<KeyStroke>();
    /**
     * A default key event handler which is given priority by the dispatchers "dispatchKeyEvent(KeyEvent)" method
     */
    private KeyEventDispatcher handler;
    /**
     * Makes the dispatcher consume all KeyEvent(s)
     */
    private boolean disableAllKeyEvents = false;
    /**
     * Allows the dispatcher to execute actions in the key stroke actions map
     */
    private boolean executeActions = true;
    /**
     * If true the focused component is treated as a text component even when it is not a subclass of
     * JTextComponent
     */
    private boolean isTextInputControl;

    /**
     * A KeyEventDispatcher to be used by {@code KeyboardFocusManager}.
     * NOTE: Typically, a single instance of this class is registered for the AWT.
     * <p>
     * A Dispatcher to dispatch key events:
     * The dispatcher inspects the key strokes and runs actions if a key stroke corresponds to a given action.
     * The dispatcher also consumes key events which match a given pattern for key strokes and also allows consuming
     * all key events. For a focused text component, actions are not executed for key events without modifiers,
     * unless the key is an action key other than an arrow key.
     */
    private UIKeyEventDispatcher() {
        // Registers with the focus manager that is current when the class is initialized. The
        // singleton is created once, so this happens only once.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }

    /**
     * @return the instance of the dispatcher
     */
    public static UIKeyEventDispatcher getInstance() {
        return instance;
    }

    /**
     * @return all registered key stroke actions
     */
    public Map<KeyStroke, Action> getKeyStrokeActions() {
        // This is a read-only view backed by the live map, so later changes show through it.
        return Collections.unmodifiableMap(keyStrokeActions);
    }

    /**
     * @return a list of registered consumed keystrokes
     */
    public List<KeyStroke> getConsumedKeyStrokes() {
        return Collections.unmodifiableList(consumeKeyStrokes);
    }

    /**
     *
     * @param disableAllKeyEvents if true will cause all key events to be consumed until it is set to false again
     */
    public synchronized void setDisabledAllKeyEvents(boolean disableAllKeyEvents) {
        this.disableAllKeyEvents = disableAllKeyEvents;
    }

    /**
     *
     * @param executeActions if true actions in the key stroke action map are executed, otherwise actions are never
     * executed
     */
    public synchronized void setExecuteActions(boolean executeActions) {
        this.executeActions = executeActions;
    }

    /**
     *
     * @param isTextInput If true the focused component is treated as a text component even when it is not a
     * subclass of JTextComponent
     */
    public synchronized void setTextInputControl(boolean isTextInput){
        this.isTextInputControl = isTextInput;
    }

    /**
     * Binds a string key stroke to an action
     *
     * @param keyStroke the key stroke sequence
     * @param action an action to be executed given the key stroke
     */
    public synchronized void addKeyStrokeAction(KeyStroke keyStroke, Action action) {
        if (keyStroke == null || action == null) {
            throw new IllegalArgumentException("keyStroke/action may not be null");
        }
        // The first binding wins. A second action for the same key stroke is ignored, so remove
        // the old binding before replacing it.
        if(!keyStrokeActions.containsKey(keyStroke)){
            keyStrokeActions.put(keyStroke, action);
        }
    }

    /**
     * Removes the action for a string key stroke
     *
     * @param keyStroke the key stroke to not have any action
     */
    public synchronized void removeKeyStrokeAction(KeyStroke keyStroke) {
        if (keyStroke == null) {
            throw new IllegalArgumentException("keyStroke may not be null");
        }
        keyStrokeActions.remove(keyStroke);
    }

    /**
     * Sets a given key stroke to consumption by the dispatcher:
     * All key events which will match the key stroke will be consumed
     *
     * @param keyStroke the key stroke to be consumed
     */
    public synchronized void addConsumeKeyStroke(KeyStroke keyStroke) {
        if (keyStroke == null) {
            throw new IllegalArgumentException("keyStroke may not be null");
        }
        // No duplicates are kept, so one remove call clears the stroke.
        if(!consumeKeyStrokes.contains(keyStroke)){
            consumeKeyStrokes.add(keyStroke);
        }
    }

    /**
     * Removes the key stroke from being consumed
     *
     * @param keyStroke the key stroke to not be consumed
     */
    public synchronized void removeConsumeKeyStroke(KeyStroke keyStroke) {
        if (keyStroke == null) {
            throw new IllegalArgumentException("keyStroke may not be null");
        }
        consumeKeyStrokes.remove(keyStroke);
    }

    /**
     * Let the dispatcher dispatch a given key event that arrives to the dispatcher.
     * The event might either be:
     * consumed
     * consumed and executed
     * Forwarded to global key bindings as usual
     * consumed and blocked from global key bindings
     *
     * @param keyEvent the key event to dispatch
     * @return true if the keyEvent is consumed and blocked for global key listeners, false it not consumed or consumed and not
     * blocked for global key listeners
     */
    @Override
    public synchronized boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // This check comes first: it consumes every event, even when a handler is set.
        if (disableAllKeyEvents) {
            keyEvent.consume();
            return true;
        }
        // A handler replaces all of the logic below, so actions and consumed strokes are not
        // consulted.
        if (handler != null) {
            return handler.dispatchKeyEvent(keyEvent);
        }

        // Numpad arrows are remapped to VK_KP_* codes so that bindings made with those codes
        // match; main arrow keys are left unchanged.
        if (KeyEvent.KEY_LOCATION_NUMPAD == keyEvent.getKeyLocation()) {
            keyEvent = getModifiedKeyEventForNumericPad(keyEvent);
        }

        // KEY_TYPED events map to character strokes, while pressed and released events map to code
        // strokes. A binding made with getKeyStroke(VK_F1, 0) therefore matches only the
        // KEY_PRESSED event.
        KeyStroke keyStroke = KeyStroke.getKeyStrokeForEvent(keyEvent);

        Action action = keyStrokeActions.get(keyStroke);
        // The action runs while this dispatcher's lock is held. Running an action does not consume
        // the event; only the consume list does that.
        if (isKeyStrokeMappedToAction(keyEvent, action) && executeActions && action.isEnabled()) {
            action.actionPerformed(new ActionEvent(keyEvent.getSource(),
                    ActionEvent.ACTION_PERFORMED,
                    keyEvent.paramString(),
                    keyEvent.getWhen(),
                    keyEvent.getModifiers()));
        }
        // After a numpad remap, consume() acts on the copy. Returning true is what stops further
        // dispatch of the event.
        if (consumeKeyStrokes.contains(keyStroke)) {
            keyEvent.consume();
            return true;
        }
        // Returning false lets the focus manager continue normal dispatch.
        return false;
    }

    private boolean isKeyStrokeMappedToAction(KeyEvent keyEvent, Action action) {
        return action != null && !singleKeyEventInTextComponent(keyEvent);
    }

    private KeyEvent getModifiedKeyEventForNumericPad(KeyEvent keyEvent) {
        // Map the numeric pad arrow keys to their keypad key codes
        if (KeyEvent.VK_UP == keyEvent.getKeyCode()) {
            // The copy keeps the component, id, time, modifiers, char and location; only the key
            // code changes.
            keyEvent = new KeyEvent(keyEvent.getComponent(),
                    keyEvent.getID(),
                    keyEvent.getWhen(),
                    keyEvent.getModifiers(),
                    KeyEvent.VK_KP_UP,
                    keyEvent.getKeyChar(),
                    keyEvent.getKeyLocation());
        } else if (KeyEvent.VK_DOWN == keyEvent.getKeyCode()) {
            keyEvent = new KeyEvent(keyEvent.getComponent(),
                    keyEvent.getID(),
                    keyEvent.getWhen(),
                    keyEvent.getModifiers(),
                    KeyEvent.VK_KP_DOWN,
                    keyEvent.getKeyChar(),
                    keyEvent.getKeyLocation());
        } else if (KeyEvent.VK_LEFT == keyEvent.getKeyCode()) {
            keyEvent = new KeyEvent(keyEvent.getComponent(),
                    keyEvent.getID(),
                    keyEvent.getWhen(),
                    keyEvent.getModifiers(),
                    KeyEvent.VK_KP_LEFT,
                    keyEvent.getKeyChar(),
                    keyEvent.getKeyLocation());
        } else if (KeyEvent.VK_RIGHT == keyEvent.getKeyCode()) {
            keyEvent = new KeyEvent(keyEvent.getComponent(),
                    keyEvent.getID(),
                    keyEvent.getWhen(),
                    keyEvent.getModifiers(),
                    KeyEvent.VK_KP_RIGHT,
                    keyEvent.getKeyChar(),
                    keyEvent.getKeyLocation());
        }
        return keyEvent;
    }

    /**
     * Will return true if the key event is a key stroke that contains no modifier combination
     * and the event originates from a JTextComponent subclass or the value set to {@code isTextInputControl} is true.
     * The dispatcher will not execute any action in this case.
     */
    private boolean singleKeyEventInTextComponent(KeyEvent keyEvent) {
        // Typing in a text component does not trigger actions. There, 'a', Shift+'A' and the main
        // arrow keys do nothing, while Ctrl+S and F1 still fire.
        return (KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof JTextComponent
                ||
                isTextInputControl)
                && hasNotShiftModifierPressed(keyEvent) && !isActionKeyExceptArrows(keyEvent);
    }

    private boolean hasNotShiftModifierPressed(KeyEvent keyEvent) {
        // True when none of Alt, AltGr, Ctrl or Meta is down; Shift is ignored, so Shift+letter
        // still counts as typing.
        return !(keyEvent.isAltDown() || keyEvent.isAltGraphDown() || keyEvent.isControlDown() || keyEvent.isMetaDown());
    }

    private boolean isActionKeyExceptArrows(KeyEvent keyEvent) {
        // KEY_TYPED events are never action keys. Main arrows are excluded, so in a text component
        // they stay with the component.
        return keyEvent.isActionKey() && !isArrowKey(keyEvent);
    }

    private boolean isArrowKey(KeyEvent keyEvent) {
        // Only the main arrow codes are checked. A numpad arrow remapped to VK_KP_* is an action
        // key that is not an arrow here, so its action still fires in a text component.
        return (KeyEvent.VK_UP == keyEvent.getKeyCode())
                || (KeyEvent.VK_DOWN == keyEvent.getKeyCode())
                || (KeyEvent.VK_LEFT == keyEvent.getKeyCode())
                || (KeyEvent.VK_RIGHT == keyEvent.getKeyCode());
    }
    
    /**
     * Enable custom handling of the key events. Making the dispatcher act as any key event dispatcher.
     * <p>
     * 
     * @param handler The default key event handler.
     *          If not set, key events will be dispatched as usual, otherwise, event
     *          handling is delegated to the {@code handler}.
     * 
     */
    public synchronized void setHandler(KeyEventDispatcher handler) {
        // Passing null restores the built-in handling. disableAllKeyEvents still takes priority
        // over any handler.
        this.handler = handler;
    }
}
