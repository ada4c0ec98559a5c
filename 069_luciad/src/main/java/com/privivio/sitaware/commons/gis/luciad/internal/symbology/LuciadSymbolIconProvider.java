/*
 * Turns symbol codes into Swing BufferedImage or JavaFX Image icons drawn by Luciad's APP-6 or
 * MIL-STD-2525 icon providers. For each request it asks GisSymbolsUtil whether the code and
 * subtype count as APP-6C. If so, the code is converted and drawn by the APP-6 provider; otherwise
 * the 2525 provider draws it. Rendered images are memoised in two Guava caches keyed by SymbolId
 * (code, subtype, style) through putIfAbsentAndGet. The inner classes wrap a code and an optional
 * SymbolIconStyle in the Luciad coded and styled interfaces, and each provider reads the symbol
 * code and style from them when it draws.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.symbology;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.luciad.gui.ILcdIcon;
import com.luciad.symbology.app6a.model.ELcdAPP6Standard;
import com.luciad.symbology.app6a.model.ILcdAPP6ACoded;
import com.luciad.symbology.app6a.view.TLcdAPP6AObjectIconProvider;
import com.luciad.symbology.app6a.view.gxy.ILcdAPP6AStyle;
import com.luciad.symbology.app6a.view.gxy.ILcdAPP6AStyled;
import com.luciad.symbology.app6a.view.gxy.TLcdDefaultAPP6AStyle;
import com.luciad.symbology.milstd2525b.model.ELcdMS2525Standard;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.symbology.milstd2525b.view.TLcdMS2525bObjectIconProvider;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util.APP6ObjectAdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util.SpecialHQMS2525AdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.symbology.IconDecorators.JokerFakerIconDecorator;
import com.privivio.sitaware.commons.gis.luciad.internal.util.APP6SymbolCode;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisStyleUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconStyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link SymbolIconProvider} using the Luciad icon providers.
 */
@SuppressWarnings({"PMD.CyclomaticComplexity", "PMD.TooManyMethods"})
public class LuciadSymbolIconProvider implements SymbolIconProvider {

	// Used only to report default-styled icons that fail to render.
	private static final Logger logger = LoggerFactory.getLogger(LuciadSymbolIconProvider.class);
	
	// Holds the converted codes whose default-styled icon failed, so each failing code is logged
	// once; entries are only ever added here.
	private List<String> symbolCodesWithErrors = new ArrayList<>();

	// Soft values let the garbage collector drop images under memory pressure; a dropped entry is
	// simply rendered again on the next request.
	private final Cache<SymbolId, BufferedImage> swingIconsCache = CacheBuilder.newBuilder()
		.softValues()
		.build();

	// Holds styled FX icons (keyed with an empty subtype) and default-styled FX icons (keyed with
	// a null style).
	private final Cache<SymbolId, Image> fxIconsCache = CacheBuilder.newBuilder()
		.softValues()
		.build();

	// Both providers are shared by every call, and their default styles also supply the paint
	// offsets used by the toBuffered methods.
	private final TLcdMS2525bObjectIconProvider luciadMS2525IconProvider = new TLcdMS2525bObjectIconProvider();
	private final TLcdAPP6AObjectIconProvider luciadAPP6IconProvider = new TLcdAPP6AObjectIconProvider();

	// Symbol size handed to setSizeSymbol by both default-styled adapters.
	public static final int DEFAULT_REPORT_SYMBOL_SIZE = 64;

    // True when a default-styled entry for the cleaned code is already in either cache, or when
    // Luciad returns a non-null icon; the Luciad lookup runs even when a cached entry exists, and
    // any exception makes the answer false.
    public boolean hasIcon(String symbolCode, String subtypeSymbolCode) {
		ILcdIcon luciadIcon;
		try {
			//Check if the symbol code is a special HQ symbol. If so, clean the symbol code.
			String convertedSymbolCode = SpecialHQMS2525AdapterUtil.convertToSymbolCodeIcon(symbolCode);

			// A null style means only entries stored with no style and the same code and subtype
			// can match.
			Image fxIcon = fxIconsCache.getIfPresent(new SymbolId(convertedSymbolCode, subtypeSymbolCode, null));
			BufferedImage swingIcon = swingIconsCache.getIfPresent(new SymbolId(convertedSymbolCode, subtypeSymbolCode, null));

			if (GisSymbolsUtil.isAPP6cSymbol(convertedSymbolCode, subtypeSymbolCode)) {
				String app6cSymbolCode = APP6ObjectAdapterUtil.convertToAPP6CSymbolCode(convertedSymbolCode, subtypeSymbolCode);

				luciadIcon = luciadAPP6IconProvider.getIcon(new APP6ASymbolDefaultStyled(app6cSymbolCode));
			} else {
				luciadIcon = luciadMS2525IconProvider.getIcon(new MS2525bSymbolDefaultStyled(convertedSymbolCode));
			}

			// Both cache results are computed before the Luciad call, so a cached image still
			// counts if the Luciad lookup returns null.
			return fxIcon != null || swingIcon != null || luciadIcon != null;
		} catch (Exception e) {
			//Must be invalid symbolcode.
			return false;
		}
    }

    // Returns the cached value if present; otherwise runs the supplier and stores the result only
    // when it is non-null, so a null result is returned but recomputed on the next call.
    private <K,V> V putIfAbsentAndGet(Cache<K,V> cache, K key, Supplier<V> value){
        V v = cache.getIfPresent(key);
        if (v == null){
            v = value.get();
            if (v != null){
                cache.put(key, v);
            }
        }
        return v;
    }

    // SymbolId turns a null subtype into "", so null and "" share one cache entry; exceptions
    // thrown while rendering reach the caller.
    public BufferedImage getSymbolSwingIcon(String symbolCode, String subtypeSymbolCode, SymbolIconStyle style) {
        return putIfAbsentAndGet(swingIconsCache, new SymbolId(symbolCode, subtypeSymbolCode, style),
                () -> createSymbolSwingIcon(symbolCode, style, subtypeSymbolCode) );
    }

    // The key always uses an empty subtype, so styled FX icons differ only by code and style.
    public Image getSymbolFxIcon(String symbolCode, SymbolIconStyle style) {
        return putIfAbsentAndGet(fxIconsCache, new SymbolId(symbolCode, "", style),
                () -> createSymbolFxIcon(symbolCode, style) );
    }

	// Default-styled icons are cached under the cleaned code, so a special HQ code and its cleaned
	// form share one entry.
	public Image getDefaultStyledFxIcon(String symbolCode, String subtypeSymbolCode) {

		//Check if the symbol code is a special HQ symbol. If so, clean the symbol code.
		String convertedSymbolCode = SpecialHQMS2525AdapterUtil.convertToSymbolCodeIcon(symbolCode);

		// The supplier catches rendering failures and returns null, so a failing code is retried
		// on each call but logged only once.
		return putIfAbsentAndGet(fxIconsCache, new SymbolId(convertedSymbolCode, subtypeSymbolCode, null),
				() -> {
					BufferedImage bufferedImage = null;
					try {
						// The APP-6 branch goes through generateAPP6FxIcon, which adds the
						// joker/faker and civilian handling that the 2525 branch does not have.
						if (GisSymbolsUtil.isAPP6cSymbol(convertedSymbolCode, subtypeSymbolCode)) {
							bufferedImage = generateAPP6FxIcon(convertedSymbolCode, subtypeSymbolCode);
						} else {
							ILcdIcon icon = luciadMS2525IconProvider.getIcon(new MS2525bSymbolDefaultStyled(convertedSymbolCode));

							bufferedImage = toBufferedM2525Image(icon);
						}
					} catch (Exception e) {
						//Add to list of symbol codes with errors if it is not already there so that we dont log the same error everytime.
						if (!symbolCodesWithErrors.contains(convertedSymbolCode)) {
							logger.error("Could not get image for symbol with code: " + convertedSymbolCode);
							symbolCodesWithErrors.add(convertedSymbolCode);
						}
					}

					// toFXImage with a null target creates a new FX image that is converted from
					// the buffer.
					return bufferedImage == null ? null : SwingFXUtils.toFXImage(bufferedImage, null);
				});

	}

	// Despite its name, this returns a Swing buffer; the caller converts it. Only the drawn code
	// is switched to friendly, while the style modifier and the decoration still see the original
	// APP-6C code and so keep its joker or faker identity.
	private BufferedImage generateAPP6FxIcon(String symbolCode, String subtypeSymbolCode) {
		BufferedImage bufferedImage;
		String app6cSymbolCode = APP6ObjectAdapterUtil.convertToAPP6CSymbolCode(symbolCode, subtypeSymbolCode);

		String drawingSymbolCode = app6cSymbolCode;
		if (shouldDrawJokerOrFaker(app6cSymbolCode)) {
			// Joker and faker symbols are drawn with the friendly code.
			drawingSymbolCode = APP6SymbolCode.setFriendly(app6cSymbolCode);
		}

		// The joker/faker test uses the APP-6C code, while the civilian test uses the caller's
		// unconverted code.
		ILcdIcon icon = luciadAPP6IconProvider.getIcon(new APP6ASymbolDefaultStyled(drawingSymbolCode, getIconStyleModifier(app6cSymbolCode, symbolCode)));

		// Decoration is applied to the finished Luciad icon, before it is painted into the buffer.
		icon = decorateIcon(icon, app6cSymbolCode);

		bufferedImage = toBufferedAPP6Image(icon);
		return bufferedImage;
	}

	/**
	 * Icons for joker and faker standard identities should be drawn hostile.
	 * Default will try to infer affiliation from the symbol code.
	 */
	private Consumer<ILcdAPP6AStyle> getIconStyleModifier(String app6SymbolCode, String m2525CSymbolCode) {
		// The chain starts with a no-op consumer so that andThen can be applied conditionally.
		// When both checks pass, the civilian colouring runs after the hostile colouring and can
		// override it.
		Consumer<ILcdAPP6AStyle> decorator = (ILcdAPP6AStyle iLcdAPP6AStyle) -> {};
		if (shouldDrawJokerOrFaker(app6SymbolCode)) {
			// Icons for joker and faker standard identities should be drawn hostile.
			decorator = decorator.andThen(LuciadSymbolIconProvider::setIconStyleForAPP6JokerOrFaker);
		}

		if (GisSymbolsUtil.isCivilian(m2525CSymbolCode)) {
			// Civilian affiliation color is set explicitly.
			decorator = decorator.andThen(GisStyleUtil::setAffilicationColorToCivilian);
		}

		return decorator;
	}

	private static void setIconStyleForAPP6JokerOrFaker(ILcdAPP6AStyle style) {
		// Applies the hostile affiliation colour to the style passed in.
		GisStyleUtil.setAffiliationColor(style, GisStyleUtil.COLOR_AFFILIATION_HOSTILE,3);
	}

	private ILcdIcon decorateIcon(ILcdIcon icon, String app6SymbolCode) {
		icon = JokerFakerIconDecorator.tryCreate(icon, app6SymbolCode);

		return icon;
	}

	// Both the standard identity and the visualisation check must agree; one of them alone is not
	// enough.
	private boolean shouldDrawJokerOrFaker(String app6SymbolCode) {
		APP6SymbolCode.StdIdentity stdIdentity = APP6SymbolCode.StdIdentity.fromCode(app6SymbolCode);

		return APP6ObjectAdapterUtil.isJokerOrFaker(stdIdentity) && APP6ObjectAdapterUtil.shouldVisualizeJokerAndFaker(app6SymbolCode);
	}

    // A null style produces a plain coded object with no Luciad style; otherwise the styled
    // adapter builds its style when Luciad asks for it. This method catches nothing, so failures
    // reach getSymbolSwingIcon's caller.
    private BufferedImage createSymbolSwingIcon(String symbolCode, SymbolIconStyle iconStyle, String subtypeSymbolCode) {
		BufferedImage bufferedImage;
		ILcdIcon icon;
		//Check if code can be converted to APP6C
        if (GisSymbolsUtil.isAPP6cSymbol(symbolCode, subtypeSymbolCode)) {
			String app6cSymbolCode = APP6ObjectAdapterUtil.convertToAPP6CSymbolCode(symbolCode, subtypeSymbolCode);

			icon = luciadAPP6IconProvider.getIcon(iconStyle == null ? new APP6ASymbol(app6cSymbolCode) : new APP6ASymbolStyled(app6cSymbolCode, iconStyle));
			bufferedImage = toBufferedAPP6Image(icon);
		} else {
			icon = luciadMS2525IconProvider.getIcon(createMS2525bSymbol(symbolCode, iconStyle));

			bufferedImage = toBufferedM2525Image(icon);
		}

		return bufferedImage;
	}

	private Image createSymbolFxIcon(String symbolCode, SymbolIconStyle iconStyle) {
		// Going through getSymbolSwingIcon fills the Swing cache as well; the FX image is a
		// converted copy of that buffer.
		BufferedImage bufferedImage =  getSymbolSwingIcon(symbolCode, symbolCode, iconStyle);
		return bufferedImage == null ? null : SwingFXUtils.toFXImage(bufferedImage, null);
	}

	// Chooses the unstyled or the styled 2525 adapter, in the same way as the APP-6 branch of
	// createSymbolSwingIcon.
	private MS2525bSymbol createMS2525bSymbol(String symbolCode, SymbolIconStyle iconStyle) {
		return iconStyle == null ? new MS2525bSymbol(symbolCode) : new MS2525bSymbolStyled(symbolCode, iconStyle);
	}

	private BufferedImage toBufferedM2525Image(ILcdIcon icon) {
		// The buffer takes the icon's own size; BufferedImage throws IllegalArgumentException if
		// either dimension is zero or less.
		BufferedImage bufferedImage = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		Graphics graphics = bufferedImage.getGraphics();
		// Painting at the negated offsets of the provider's default style cancels them, even when
		// the symbol carries its own style; offsets (4, 2) give a paint position of (-4, -2).
		icon.paintIcon(null, graphics, -luciadMS2525IconProvider.getDefaultStyle().getOffsetX(), -luciadMS2525IconProvider.getDefaultStyle().getOffsetY());
		graphics.dispose();
		return bufferedImage;
	}

	private BufferedImage toBufferedAPP6Image(ILcdIcon icon) {
		// Same as toBufferedM2525Image, but it uses the APP-6 provider's default-style offsets.
		BufferedImage bufferedImage = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		Graphics graphics = bufferedImage.getGraphics();
		icon.paintIcon(null, graphics, -luciadAPP6IconProvider.getDefaultStyle().getOffsetX(), -luciadAPP6IconProvider.getDefaultStyle().getOffsetY());
		graphics.dispose();
		return bufferedImage;
	}

	// Supplies the text-modifier methods the Luciad coded interfaces of the subclasses need,
	// reporting a count of zero and null for every key and value, so no text modifiers are drawn.
	private class LuciadSymbol {
		protected final String symbolCode;

		LuciadSymbol(String symbolCode) {
			this.symbolCode = symbolCode;
		}

		public int getTextModifierCount() {
			return 0;
		}

		public String getTextModifierKey(int i) {
			return null;
		}

		public String getTextModifierKeyDisplayName(String s) {
			return null;
		}

		public String getTextModifierValue(String s) {
			return null;
		}

		public String getTextModifierValue(int i) {
			return null;
		}
	}

	// Always reports APP-6C, whatever code it wraps.
	private class APP6ASymbol extends LuciadSymbol implements ILcdAPP6ACoded {

		APP6ASymbol(String symbolCode) {
			super(symbolCode);
		}

		@Override
		public String getAPP6ACode() {
			return symbolCode;
		}

		public ELcdAPP6Standard getAPP6Standard() {
			return ELcdAPP6Standard.APP_6C;
		}
	}

	// Reports MIL-STD-2525C as its standard, whatever code it wraps.
	private class MS2525bSymbol extends LuciadSymbol implements ILcdMS2525bCoded {

		MS2525bSymbol(String symbolCode) {
			super(symbolCode);
		}

		@Override
		public String getMS2525Code() {
			return symbolCode;
		}

		public ELcdMS2525Standard getMS2525Standard() {
			return ELcdMS2525Standard.MIL_STD_2525c;
		}
	}

	// Builds a new Luciad style from iconStyle each time it is asked, so iconStyle must not be
	// null.
	private class MS2525bSymbolStyled extends MS2525bSymbol implements ILcdMS2525bStyled {
		private final SymbolIconStyle iconStyle;

		MS2525bSymbolStyled(String symbolCode, SymbolIconStyle style) {
			super(symbolCode);
			this.iconStyle = style;
		}

		@Override
		public ILcdMS2525bStyle getMS2525bStyle() {
			ILcdMS2525bStyle style = TLcdDefaultMS2525bStyle.getNewInstance();

			style.setColor(iconStyle.getColor());
			style.setSymbolFillEnabled(iconStyle.isSymbolFillEnabled());
			style.setSymbolFrameEnabled(iconStyle.isSymbolFrameEnabled());
			style.setOutlined(iconStyle.isOutlined());
			style.setSizeSymbol(iconStyle.getSymbolSize());
			// Affiliation colouring is switched on only when the caller supplies at least one
			// affiliation colour; otherwise the colour set on the line before applies.
			style.setAffiliationColorEnabled(!iconStyle.getAffiliationColors().isEmpty());
			iconStyle.getAffiliationColors().forEach(style::setAffiliationColor);

			return style;
		}
	}

	// Unlike the 2525 styled adapter, this one also fixes label settings, installs default
	// affiliation colours and copies the frame width, alternate fill colour and fill percentage.
	private class APP6ASymbolStyled extends APP6ASymbol implements ILcdAPP6AStyled {
		private final SymbolIconStyle iconStyle;

		APP6ASymbolStyled(String symbolCode, SymbolIconStyle style) {
			super(symbolCode);
			this.iconStyle = style;
		}

		public ILcdAPP6AStyle getAPP6AStyle() {
			ILcdAPP6AStyle style = TLcdDefaultAPP6AStyle.getNewInstance();

			// turn off the location label
			style.setLabelEnabled("LocationLabel", false);
			// set default label color and font
			style.setLabelFont(AdapterUtil.getSymbolLabelFont());
			style.setLabelColor(AdapterUtil.getSymbolLabelColor());
			style.setLabelFontScalingEnabled(false);

			style.setSymbolFrameEnabled(iconStyle.isSymbolFrameEnabled());
			style.setSymbolFillEnabled(iconStyle.isSymbolFillEnabled());
			style.setSizeSymbol(iconStyle.getSymbolSize());

			// With an empty colour map, affiliation colouring is off even though default
			// affiliation colours are installed below.
			style.setAffiliationColorEnabled(!iconStyle.getAffiliationColors().isEmpty());

			style.setColor(iconStyle.getColor());			
			// The defaults are set first, so the caller's affiliation colours replace them.
			GisStyleUtil.setDefaultAffiliationColors(style);
			iconStyle.getAffiliationColors().forEach(style::setAffiliationColor);
			style.setSymbolFrameLineWidth(iconStyle.getSymbolFrameLineWidth());
			style.setAlternateFillColor(iconStyle.getAlternateFillColor());
			style.setFillPercentage(iconStyle.getFillPercentage());

			return style;
		}
	}

	// Fixed default look: DEFAULT_REPORT_SYMBOL_SIZE, black base colour and default affiliation
	// colours, with the civilian colouring applied when the wrapped code is civilian.
	private class MS2525bSymbolDefaultStyled extends MS2525bSymbol implements ILcdMS2525bStyled {

		MS2525bSymbolDefaultStyled(String symbolCode) {
			super(symbolCode);
		}

		@Override
		public ILcdMS2525bStyle getMS2525bStyle() {
			ILcdMS2525bStyle style = TLcdDefaultMS2525bStyle.getNewInstance();

			// Turns off the location label and sets the symbol label font and colour, with font
			// scaling switched off.
			style.setLabelEnabled("LocationLabel", false);
			style.setLabelFont(AdapterUtil.getSymbolLabelFont());
			style.setLabelColor(AdapterUtil.getSymbolLabelColor());
			style.setLabelFontScalingEnabled(false);

			style.setSizeSymbol(DEFAULT_REPORT_SYMBOL_SIZE);
			style.setAffiliationColorEnabled(true);
			style.setColor(Color.BLACK);
			GisStyleUtil.setDefaultAffiliationColors(style);
			// The civilian check runs after the defaults so that it can override them.
			if (GisSymbolsUtil.isCivilian(getMS2525Code())) {
				GisStyleUtil.setAffilicationColorToCivilian(style);
			}

			return style;
		}
	}

	private class APP6ASymbolDefaultStyled extends APP6ASymbol implements ILcdAPP6AStyled {
		/**
		 * Stays null with the one-argument constructor, which leaves the default style unchanged.
		 */
		private Consumer<ILcdAPP6AStyle> styleModifier = null;

		APP6ASymbolDefaultStyled(String symbolCode) {
			super(symbolCode);
		}

		APP6ASymbolDefaultStyled(String symbolCode, Consumer<ILcdAPP6AStyle> styleModifier) {
			this(symbolCode);

			this.styleModifier = styleModifier;
		}

		public ILcdAPP6AStyle getAPP6AStyle() {
			ILcdAPP6AStyle style = TLcdDefaultAPP6AStyle.getNewInstance();

			// turn off the location label
			style.setLabelEnabled("LocationLabel", false);
			// set default label color and font
			style.setLabelFont(AdapterUtil.getSymbolLabelFont());
			style.setLabelColor(AdapterUtil.getSymbolLabelColor());
			style.setLabelFontScalingEnabled(false);

			style.setSizeSymbol(DEFAULT_REPORT_SYMBOL_SIZE);
			style.setAffiliationColorEnabled(true);
			style.setColor(Color.BLACK);
			GisStyleUtil.setDefaultAffiliationColors(style);

			// The modifier runs last, so it can override any default set above.
			if (styleModifier != null) {
				styleModifier.accept(style);
			}

			return style;
		}
	}

	// Cache key for both caches. The style is compared with its own equals and hashCode, so
	// SymbolIconStyle's equality decides whether two styled requests share an entry.
	private static class SymbolId {
		private final String symbolCode;
		private final String subtypeSymbolCode;
		private final SymbolIconStyle symbolStyle;

		SymbolId(String symbolCode, String subtypeSymbolCode, SymbolIconStyle symbolStyle) {
			this.symbolCode = symbolCode;
			// Normalising null to "" makes lookups with a null or an empty subtype hit the same
			// entry.
			this.subtypeSymbolCode = subtypeSymbolCode == null ? "" : subtypeSymbolCode;
			this.symbolStyle = symbolStyle;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			SymbolId symbolId = (SymbolId) o;
			return Objects.equals(symbolCode, symbolId.symbolCode) &&
					Objects.equals(subtypeSymbolCode, symbolId.subtypeSymbolCode) &&
					Objects.equals(symbolStyle, symbolId.symbolStyle);
		}

		@Override
		public int hashCode() {
			return Objects.hash(symbolCode, subtypeSymbolCode, symbolStyle);
		}
	}
}
