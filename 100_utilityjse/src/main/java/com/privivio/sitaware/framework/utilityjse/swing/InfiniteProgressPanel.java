package com.privivio.sitaware.framework.utilityjse.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * Covers a component with a veil, a turning progress icon and a message while a long task runs, and
 * takes the mouse events meant for the covered component.
 */
public class InfiniteProgressPanel extends JComponent {

    private static final float FPS = 25;
    private static final int ICON_SIZE = 64;

    private final String message;
    private final InfiniteProgressIcon icon = new InfiniteProgressIcon(ICON_SIZE, ICON_SIZE);
    private final InfiniteProgressAnimator animator;

    /**
     * @param parent the component that is covered, repainted while the panel turns
     * @param message the text shown under the icon
     * @param fontFamily the font family of the text
     */
    public InfiniteProgressPanel(Component parent, String message, String fontFamily) {
        this.message = message;
        this.animator = new InfiniteProgressAnimator(FPS, this);
        setFont(new Font(fontFamily, Font.BOLD, 16));
        setOpaque(false);
        setVisible(false);
        addMouseListener(new MouseAdapter() { });
    }

    public void start() {
        setVisible(true);
        animator.start();
    }

    public void stop() {
        animator.stop();
        setVisible(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(new Color(0, 0, 0, 96));
        g.fillRect(0, 0, getWidth(), getHeight());
        int x = (getWidth() - icon.getIconWidth()) / 2;
        int y = (getHeight() - icon.getIconHeight()) / 2;
        icon.paintIcon(this, g, x, y);
        if (message != null) {
            FontMetrics metrics = g.getFontMetrics(getFont());
            g.setFont(getFont());
            g.setColor(Color.WHITE);
            g.drawString(message, (getWidth() - metrics.stringWidth(message)) / 2,
                    y + icon.getIconHeight() + metrics.getHeight());
        }
    }
}
