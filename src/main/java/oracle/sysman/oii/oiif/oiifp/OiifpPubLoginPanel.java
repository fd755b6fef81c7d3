/*
 * Collects how the installer should log in to a publishing server: anonymously, or as a registered
 * user with a name and password. When more than one auth category is offered, the user also picks
 * a category. The constructor reads the source location from the FROM_LOCATION variable for the
 * prompt and builds the controls, and the two radio buttons toggle the user fields through
 * itemStateChanged and showUser. onNext checks the fields and copies them into the saved values
 * that the name, password and category getters return. The setters push values back into the
 * controls.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmToolTipChoice;
import oracle.sysman.oii.oiig.OiigAuthCategory;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifpPubLoginPanel extends OiifpWizPanel
		implements ItemListener
{
	private static final boolean s_debug = false;
	private static final int s_debugCategory = 256;


	private final int CONTENT_GAP = 3;
	private final int PANEL_GAP = 10;
	private final int BUTTON_VGAP = 10;

	// private components
	private LWLabel m_ctxtPrompt = null;
	private LWLabel m_loginTypePrompt = null;

	private LWLabel m_categoryLabel = null;
	private LWLabel m_nameLabel = null;
	private OiifmToolTipChoice m_chCategory = null;
	private LWTextField  m_tfName = null;

	private LWLabel	m_pwdLabel = null;
	private LWPasswordField	m_pfPwd = null;
	private PushButton m_settingsBtn;

	// temporary variables

	private String m_sCategory = null;
	/**
	 * Both stay null until the first onNext.
	 */
	private String m_sSubID = null;
	private String m_sPwd = null;

	private LWCheckbox m_anonyRadio = null;
	private LWCheckbox m_specifyRadio = null;

	/**
	 * True when the registered-user radio is chosen; read by onNext and getAnonymousLogin and set
	 * by showUser.
	 */
	private boolean	m_bSpecified = false;

	private String m_sourceLoc;

	// data model
	private Vector m_authCats = null;

	// layout
  private GridBagLayout m_gbLayout = null;

	public OiifpPubLoginPanel(OiisVariableOwner vo, Vector authCats)
	{
		super(OiixResourceBundle.getString("S_SUB_LOGIN"));
                m_gbLayout = new GridBagLayout();
                dlgPanel.setLayout(m_gbLayout);

		m_authCats = authCats;

		// The first category is the default until onNext reads the choice. authCats must not be
		// empty, since Vector.firstElement throws NoSuchElementException on an empty vector, and
		// its elements must be OiigAuthCategory.
		m_sCategory = ((OiigAuthCategory) authCats.firstElement()).getName();

		// read the source location from the source variable
        OiisVariable fromVar = vo.getVariable("FROM_LOCATION");
        m_sourceLoc = (String)fromVar.getValue();

		addControls();

		validate();
	}

	private void addControls()
	{
		String ctxtPrompt = OiixResourceBundle.getString("S_NEW_SERVER_PROMPT");
		// MessageFormat puts the source location into the server prompt's first placeholder.
		m_ctxtPrompt = new LWLabel(MessageFormat.format(ctxtPrompt, new String[] { m_sourceLoc }));
		m_loginTypePrompt = new LWLabel(OiixResourceBundle.getString("S_LOGIN_TYPE_PROMPT"));

		// Sharing one group makes the two checkboxes behave as radio buttons, with anonymous
		// selected at start to match m_bSpecified being false.
		LWCheckboxGroup selectGroup = new LWCheckboxGroup();
  m_anonyRadio = new LWCheckbox(OiixResourceBundle.getString("S_ANON_LABEL"), true, selectGroup);
  m_specifyRadio = new LWCheckbox(OiixResourceBundle.getString("S_REGISTERED_LABEL"), false, selectGroup);

		// subscriber user
		EwtContainer userPanel = new EwtContainer(new GridBagLayout());
    userPanel.setBorderPainter(new FixedBorderPainter(0, 0, 0, 100));

		m_categoryLabel = new LWLabel(OiixResourceBundle.getString("S_USER_CAT"));
		m_nameLabel = new LWLabel(OiixResourceBundle.getString("S_LOGIN_NAME"));
		m_pwdLabel = new LWLabel(OiixResourceBundle.getString("S_PASSWORD"));

		m_chCategory = new OiifmToolTipChoice();

		int numCats = m_authCats.size();
		for(int i = 0; i < numCats; i++)
		{
			OiigAuthCategory authCat = (OiigAuthCategory) m_authCats.elementAt(i);
			m_chCategory.add(authCat.getName(), authCat.getDescription());
		}
		// Selecting index 0 keeps the choice in step with the default m_sCategory taken from the
		// first category.
		m_chCategory.select(0);

		m_tfName = new LWTextField(50);
		m_pfPwd	= new LWPasswordField(50);

		EwtContainer settingsPanel = new EwtContainer(new BorderLayout());

		m_settingsBtn = new PushButton(OiixResourceBundle.getString("S_SETTINGS"));
                m_settingsBtn.setLeftmost(true);
                m_settingsBtn.setRightmost(true);

		
		// Arguments follow the add helper: grid x, y, width and height, then fill, anchor, x and y
		// weights, insets (top, left, bottom, right) and padding. Fill 0 is
		// GridBagConstraints.NONE and anchor 18 is NORTHWEST.
		add(m_ctxtPrompt,  	0, 0, 1, 1, 0, 18, 0.0, 0.0, 12, 10, 2, 0, 0, 0);
 
		add(m_loginTypePrompt,  	0, 1, 1, 1, 0, 18, 0.0, 0.0, 12, 10, 2, 0, 0, 0);
		add(m_anonyRadio, 0, 2, 1, 1, 0, 18, 0.0, 0.0, 
						2, 15, 2, 0, 0, 0);
		add(m_specifyRadio, 0, 3, 1, 1, 0, 18, 0.0, 0.0, 
						2, 15, 2, 0, 0, 0);
		// Fill 1 (BOTH) and weight 1.0 in both directions let the user panel take the spare space;
		// its children go into its own GridBagLayout below.
		add(userPanel, 0, 4, 1, 1, 1, 18, 1.0, 1.0, 2, 20, 5, 8, 0, 0);

		add(userPanel, m_nameLabel, 0, 0, 1, 1, 0, 18, 0.0, 0.0, 5, 8, 5, 0, 0, 0);
		// Fill 2 (HORIZONTAL) with weightx 1.0 lets the text fields widen with the panel while the
		// labels keep their size.
		add(userPanel, m_tfName, 1, 0, 1, 1, 2, 18, 1.0, 0.0, 5, 5, 0, 8, 0, 0);
		add(userPanel, m_pwdLabel, 0, 1, 1, 1, 0, 18, 0.0, 0.0, 8, 8, 5, 0, 0, 0);
		add(userPanel, m_pfPwd, 1, 1, 1, 1, 2, 18, 1.0, 0.0, 8, 5, 5, 8, 0, 0);
		// With a single category, the choice and its label are never added, and that one category
		// is used.
		if(numCats > 1)
		{
				add(userPanel, m_categoryLabel, 0, 2, 1, 1, 0, 18, 0.0, 0.0, 2, 8, 5, 0, 0, 0);
				add(userPanel, m_chCategory, 1, 2, 1, 1, 2, 18, 1.0, 0.0, 2, 5, 0, 8, 0, 0);
		}

        // Settings button on the right
		add(settingsPanel, 0, 5, 0, 1, 0, 13, 1.0, 1.0, 8, 5, 5, 8, 0, 0);

		// The settings row above uses gridwidth 0 (REMAINDER) and anchor 13 (EAST) to span the
		// full width; BorderLayout.EAST then pins the button to its right edge.
		settingsPanel.add(m_settingsBtn, BorderLayout.EAST);

		addControlListeners();

		// Applies the initial anonymous state, so the user fields start disabled.
		showUser(m_bSpecified);
	}

	/**
	 * Places a component into dlgPanel through m_gbLayout. Insets are set only when
	 * top+bottom+left+right is positive; otherwise the constraints keep their default zero insets.
	 */
	protected void add(Component component, int grid_x, int grid_y, int grid_width, int grid_height, int fill, int anchor, double weight_x, double weight_y, int top, int left, int bottom, int right, int padx, int pady)
        {
          GridBagConstraints c = new GridBagConstraints();


          c.gridx = grid_x;
          c.gridy = grid_y;
          c.gridwidth = grid_width;
          c.gridheight = grid_height;
          c.fill = fill;
          c.anchor = anchor;
          c.weightx = weight_x;
          c.weighty = weight_y;
          if ((top + bottom + left + right) > 0) {
			  c.insets = new Insets(top, left, bottom, right);
		  }
          c.ipadx = padx;
          c.ipady = pady;
          m_gbLayout.setConstraints(component, c);
          dlgPanel.add(component);
        }

	/**
	 * Same as the other add, but places the component into the given container, whose layout must
	 * be a GridBagLayout or the cast throws ClassCastException.
	 */
	protected void add(EwtContainer container, Component component, int grid_x, int grid_y, int grid_width, int grid_height, int fill, int anchor, double weight_x, double weight_y, int top, int left, int bottom, int right, int padx, int pady)
        {
          GridBagConstraints c = new GridBagConstraints();


          c.gridx = grid_x;
          c.gridy = grid_y;
          c.gridwidth = grid_width;
          c.gridheight = grid_height;
          c.fill = fill;
          c.anchor = anchor;
          c.weightx = weight_x;
          c.weighty = weight_y;
          if ((top + bottom + left + right) > 0) {
			  c.insets = new Insets(top, left, bottom, right);
		  }
          c.ipadx = padx;
          c.ipady = pady;
		  GridBagLayout gbLayout = (GridBagLayout) container.getLayout();
		  gbLayout.setConstraints(component, c);
          container.add(component);
        }

	/**
	 * Returns false to keep the page when registered login is chosen and the name or password is
	 * empty. Focus then goes to the name field if it is empty, otherwise to the password. The
	 * fields are copied to the saved values whether or not the check passes.
	 */
	public boolean onNext()
	{
		boolean retVal = true;

		if (m_bSpecified
				&& (m_tfName.getText().equals("") || m_pfPwd.getText().equals("")))
		{
				OiifmAlert.displayAlert("Warning", "You have to sepcify the subscriber ID and password",
						OiifmAlert.ICON_STOP, 1, 1, 10);
		if (m_tfName.getText().equals(""))
				m_tfName.requestFocus();
		else
				m_pfPwd.requestFocus();

		retVal = false;
		}

		m_sCategory = m_chCategory.getSelectedItem();
                m_sSubID = m_tfName.getText();
                m_sPwd = m_pfPwd.getText();

                return retVal;
	}

    @Override
    public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();

		// Both checkboxes share one group, so the state of the registered box alone decides the
		// mode, whichever box fired the event.
		if (source == m_anonyRadio || source == m_specifyRadio)
		{
			m_bSpecified = m_specifyRadio.getState();
			showUser(m_bSpecified);
		}
	}

	protected void addControlListeners()
	{
		m_anonyRadio.addItemListener(this);
		m_specifyRadio.addItemListener(this);
	}

	/**
	 * The category label and choice are toggled too, even when numCats is 1 and they were never
	 * added.
	 */
	private void showUser(boolean show)
	{
		m_bSpecified = show;

		m_categoryLabel.setEnabled(show);
		m_chCategory.setEnabled(show);
		m_nameLabel.setEnabled(show);
		m_tfName.setEnabled(show);
		m_pwdLabel.setEnabled(show);
		m_pfPwd.setEnabled(show);
	}

	/**
	 * Unlike the name and password getters, this follows the radio state at once, because
	 * itemStateChanged updates m_bSpecified.
	 */
	public Boolean getAnonymousLogin()
	{
		return new Boolean(!m_bSpecified);
	}

	public String getLoginName()
	{
		return m_sSubID;
	}

	public String getPassword()
	{
		return m_sPwd;
	}

	public String getLoginCategory()
	{
		return m_sCategory;
	}

	/**
	 * anonLogin must not be null, since it is unboxed.
	 */
	public void setAnonymousLogin(Boolean anonLogin)
	{
		m_bSpecified = !anonLogin.booleanValue();

		showUser(m_bSpecified);
	}

	/**
	 * A null argument leaves the field unchanged, as in setPassword and setLoginCategory. The new
	 * text reaches getLoginName only after the next onNext.
	 */
	public void setLoginName(String loginName)
	{
		if (loginName != null)
		{
			m_tfName.setText(loginName);
			m_tfName.repaint();
		}
	}

	public void setPassword(String password)
	{
		if (password != null)
		{
			m_pfPwd.setText(password);
			m_pfPwd.repaint();
		}
	}

	public void setLoginCategory(String loginCategory)
	{
		if (loginCategory != null)
		{
			m_chCategory.select(loginCategory);
		}
	}
}
