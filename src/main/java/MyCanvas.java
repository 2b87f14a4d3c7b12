/*
 * Draws a full-screen animated spiral of dots whose color and size blend from a start value at the
 * center to an end value at the rim, with touch buttons laid over it. The constructor builds the
 * four slider bar images, and paint() must not run before that because it draws them. paint()
 * redraws the background, spiral and buttons, then calls repaint() to keep animating. The pointer
 * handlers only change shared fields (the button flags, end color and dot count), which the next
 * frame reads. The exit button needs two taps.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MyCanvas extends Canvas{

int W, H; // ████ 디바이스 화면 가로/세로 크기
int SA_SIZE=2; // ████ 시작 원 지름
int EA_SIZE=16; // ████ 끝나는 원 지름

int SC_R=0, SC_G=0, SC_B=0; // ████ 시작 색
int EC_R=255,EC_G=255,EC_B=100; // ████ 끝 색

// ████ 사용되는 중심점
int xPos, yPos;

// ████ 소용돌이 관련
float maxRadius = this.getWidth()/2 - EA_SIZE/2;
/**
 * count is the number of dots drawn per frame and is set by the count slider. angle is the per-dot
 * turn step and grows every frame, so the spiral keeps winding.
 */
float count=300,angle=0;



// ████ 버튼 기능 변수들
boolean EXIT_BTN, COLOR_BTN, SPEED_BTN, COUNT_BTN;

// ████ 슬라이더 막대 그림
Image R_LINE, G_LINE, B_LINE, COUNT_LINE;
//////////////////////////////////////////////////////////////////////////////////////

public MyCanvas()
{
  // ████ 풀스크린 모드
  this.setFullScreenMode(true);

  // ████ 화면 가로, 세로 크기 받아오기
  W = getWidth();
  H = getHeight();

  // ████ 중심점 좌표 설정
  xPos = W/2;
  yPos = H/2;

  // ████ 버튼들기능 변수들 초기화
  EXIT_BTN = false;
  COLOR_BTN = false;
  SPEED_BTN = false;
  COUNT_BTN = false;

  // ████ 버튼에 그려질 선분 미리 만들기
  createLines();
}

//////////////////////////////////////////////////////////////////////////////////////

protected void paint(Graphics g)
{

  try{
    // Sleeping 1 ms briefly yields the thread between frames, since paint() requests its own next
    // repaint.
    Thread.currentThread().sleep(1);
  } catch(Exception e)
  {/*nothing to do*/}

  // ████ 소용돌이 갱신
  updateSpiral(g);

  // ████ 버튼 기능 그리기

  // ████ 종료
  g.setColor((EXIT_BTN) ? 0x555555 : 0x161616);
  // The 32x32 box at the top-right corner matches the exit hit area tested in pointerPressed.
  g.drawRoundRect(W-33,0,32,32,8,8);

  g.setColor((EXIT_BTN) ? 0xbbbbbb : 0x161616);
  g.drawArc(W-27,6,20,20,115,310);
  g.drawArc(W-26,7,18,18,115,310);
  g.drawLine(W-27+10,6,W-27+10,16);

  // ████ 컬러 버튼 (R/G/B)
  g.setColor((COLOR_BTN) ? 0x555555 : 0x161616);
  g.drawRoundRect(0,H-33,32,32,8,8);

  g.setColor((COLOR_BTN) ? 0xaa0000 : 0x110000);
  g.fillArc(8+1,H-25+1,15,15,0,360);

  g.setColor((COLOR_BTN) ? 0xbbbbbb : 0x161616);
  g.drawArc(8,H-25,16,16,0,360);

  g.setColor((COLOR_BTN) ? 0x555555 : 0x161616);
  g.drawRoundRect(33,H-33,32,32,8,8);

  g.setColor((COLOR_BTN) ? 0x00aa00 : 0x001100);
  g.fillArc(41+1,H-25+1,15,15,0,360);

  g.setColor((COLOR_BTN) ? 0xbbbbbb : 0x161616);
  g.drawArc(41,H-25,16,16,0,360);

  g.setColor((COLOR_BTN) ? 0x555555 : 0x161616);
  g.drawRoundRect(66,H-33,32,32,8,8);

  g.setColor((COLOR_BTN) ? 0x0000aa : 0x000011);
  g.fillArc(74+1,H-25+1,15,15,0,360);

  g.setColor((COLOR_BTN) ? 0xbbbbbb : 0x161616);
  g.drawArc(74,H-25,16,16,0,360);

  // Each slider is a 127-pixel bar above its button. The marker sits at H-40-EC/2, so 255 lands
  // near the bar's top and 0 at its bottom. For example, EC_R=100 puts the marker 50 pixels above
  // H-40.
  if(COLOR_BTN)
  {
    g.drawImage(R_LINE,16-R_LINE.getWidth()/2,H-40-R_LINE.getHeight(),0);
    g.drawImage(G_LINE,49-G_LINE.getWidth()/2,H-40-G_LINE.getHeight(),0);
    g.drawImage(B_LINE,82-B_LINE.getWidth()/2,H-40-B_LINE.getHeight(),0);

    g.setColor(0xcccccc);
    g.fillRect(16-R_LINE.getWidth()/2-2,H-40-EC_R/2-1,R_LINE.getWidth()+4,2);
    g.fillRect(49-G_LINE.getWidth()/2-2,H-40-EC_G/2-1,G_LINE.getWidth()+4,2);
    g.fillRect(82-B_LINE.getWidth()/2-2,H-40-EC_B/2-1,B_LINE.getWidth()+4,2);
  }

  // ████ 카운트
  g.setColor((COUNT_BTN) ? 0x555555 : 0x161616);
  g.drawRoundRect(W-33,H-33,32,32,8,8);

  g.setColor((COUNT_BTN) ? 0x555555 : 0x000000);
  g.fillArc(W-27,H-27,21,21,0,360);

  g.setColor((COUNT_BTN) ? 0xaaaaaa : 0x111111);
  g.drawArc(W-27,H-27,20,20,0,360);

  g.setColor((COUNT_BTN) ? 0x000000 : 0x000000);
  g.fillArc(W-22,H-22,11,11,0,360);

  g.setColor((COUNT_BTN) ? 0xaaaaaa : 0x111111);
  g.drawArc(W-22,H-22,10,10,0,360);

  if(COUNT_BTN)
  {
      g.drawImage(COUNT_LINE,W-16-COUNT_LINE.getWidth()/2,H-40-COUNT_LINE.getHeight(),0);

      g.setColor(0xcccccc);
      // The count marker uses count/4 because count ranges up to 510. A count of 510 puts it 127
      // pixels up, at the top of the bar.
      g.fillRect(W-16-R_LINE.getWidth()/2-2,H-40-(int)(count/4)-1,COUNT_LINE.getWidth()+4,2);

      g.drawString(""+(int)count, W-21-16,H-17,Graphics.RIGHT | Graphics.TOP);
  }

  // ████ 다음 프레임 다시 그리기 요청
  this.repaint();
}

//////////////////////////////////////////////////////////////////////////////////////

protected void pointerPressed(int xPress, int yPress)
{
  // ████ 종료 버튼 처리
  if(xPress >= W-33 && xPress < W && yPress >= 0 && yPress <= 32)
  {
    // The first tap arms the exit button and the second tap closes the app. A tap anywhere else
    // disarms it.
    if(EXIT_BTN == false)
    {
      EXIT_BTN = true;
    }
    else
    {
        Main.link.destroyApp(true);
    }
  }
  else EXIT_BTN = false;

  // ████ 컬러 버튼 처리
  if(xPress >= 0 && xPress < 98 && yPress >= H-33 && yPress < H)
  {
    // A tap on any of the three color buttons toggles the sliders. A tap inside an open slider
    // column sets that channel, and any other tap closes the sliders.
    if(COLOR_BTN==false) COLOR_BTN = true;
    else COLOR_BTN = false;
  }
  else if(COLOR_BTN && xPress >= 0 && xPress < 32 && yPress >= H-40-R_LINE.getHeight() && yPress < H-40)
  {
    // Converts the tap's offset from the bar top into a channel value. Offset 0 gives 255, offset
    // 50 gives 155, and the bottom row (offset 126) gives 3.
    EC_R = 255-(yPress-(H-40-R_LINE.getHeight()))*2;
  }
  else if(COLOR_BTN && xPress >= 33 && xPress < 65 && yPress >= H-40-G_LINE.getHeight() && yPress < H-40)
  {
    EC_G = 255-(yPress-(H-40-G_LINE.getHeight()))*2;
  }
  else if(COLOR_BTN && xPress >= 66 && xPress < 98 && yPress >= H-40-B_LINE.getHeight() && yPress < H-40)
  {
    EC_B = 255-(yPress-(H-40-B_LINE.getHeight()))*2;
  }
  else COLOR_BTN = false;

  // ████ 카운트 버튼 처리
  if(xPress >= W-33 && xPress < W && yPress >= H-33 && yPress < H)
  {
    if(COUNT_BTN==false) COUNT_BTN = true;
    else COUNT_BTN = false;
  }
  else if(COUNT_BTN && xPress >= W-33 && xPress < W && yPress >= H-40-COUNT_LINE.getHeight() && yPress < H-40)
  {
    // Uses the same mapping doubled. Offset 0 gives 510 dots and the bottom row gives 6.
    count = ((255-(yPress-(H-40-COUNT_LINE.getHeight()))*2)*2);

  }
  else COUNT_BTN = false;
}

/**
 * Dragging only adjusts sliders that are already open. Unlike a press, it never toggles or closes
 * a panel.
 */
protected void pointerDragged(int xPress, int yPress)
{
    // ████ 컬러 버튼 처리
  if(COLOR_BTN && xPress >= 0 && xPress < 32 && yPress >= H-40-R_LINE.getHeight() && yPress < H-40)
  {
    EC_R = 255-(yPress-(H-40-R_LINE.getHeight()))*2;
  }
  else if(COLOR_BTN && xPress >= 33 && xPress < 65 && yPress >= H-40-G_LINE.getHeight() && yPress < H-40)
  {
    EC_G = 255-(yPress-(H-40-G_LINE.getHeight()))*2;
  }
  else if(COLOR_BTN && xPress >= 66 && xPress < 98 && yPress >= H-40-B_LINE.getHeight() && yPress < H-40)
  {
    EC_B = 255-(yPress-(H-40-B_LINE.getHeight()))*2;
  }

  // ████ 카운트 버튼 처리
  if(COUNT_BTN && xPress >= W-33 && xPress < W && yPress >= H-40-COUNT_LINE.getHeight() && yPress < H-40)
  {
    count = ((255-(yPress-(H-40-COUNT_LINE.getHeight()))*2)*2);
  }
}

//////////////////////////////////////////////////////////////////////////////////////

private void updateSpiral(Graphics g)
{

  // ████ 배경
  g.setColor(0,0,0);
  g.fillRect(0,0,getWidth(),getHeight());

  // ████ 소용돌이
  for(int i=0;i<count;i++)
  {
      // Taking the square root of i/count spreads the dots evenly by area rather than by radius.
      // With count=300, dot 75 sits at half of maxRadius. Because count is a float, the division
      // is not truncated.
      float radius = (float)(maxRadius*Math.sqrt(i/count));
      // Each dot turns angle radians more than the previous one. As angle grows each frame, the
      // arms twist.
      float theta = angle*i;
      int x = (int) (xPos + radius*Math.cos(theta));
      int y = (int) (yPos + radius*Math.sin(theta));

      // Blends linearly from the start color at i=0 toward the end color as i approaches count.
      g.setColor((int)((EC_R-SC_R)*(i/count)+SC_R),
                 (int)((EC_G-SC_G)*(i/count)+SC_G),
                 (int)((EC_B-SC_B)*(i/count)+SC_B));

      // The diameter grows from 2 toward 16, and half of it is subtracted so the dot is centered
      // on (x, y). For example, i=150 with count=300 gives 14*0.5+2=9.
      g.fillArc(x-(int)((EA_SIZE-SA_SIZE)*(i/count)+SA_SIZE)/2,
                y-(int)((EA_SIZE-SA_SIZE)*(i/count)+SA_SIZE)/2,
                (int)((EA_SIZE-SA_SIZE)*(i/count)+SA_SIZE),
                (int)((EA_SIZE-SA_SIZE)*(i/count)+SA_SIZE),
                0,360);
  }
  // This small per-frame step keeps the winding gradual, because it is multiplied by i, which
  // reaches up to count.
  angle += 0.0002f;
}

//////////////////////////////////////////////////////////////////////////////////////

private void createLines()
{
  // ████ R 선분 만들기
  int width = 16, height = 127;
  Graphics gg;

  R_LINE = Image.createImage(width,height);
  gg = R_LINE.getGraphics();

  for(int i=0;i<height;i++)
  {
    // Row i, counted from the bottom, gets intensity i*2, so each bar fades from 0 at the bottom
    // to 252 at the top.
    gg.setColor(i*2,0,0);
    gg.drawLine(0,R_LINE.getHeight()-i,width,R_LINE.getHeight()-i);
  }

  // The gray border outlines the bar so its dark bottom still shows against the black background.
  gg.setColor(0x555555);
  gg.drawRect(0,0,width-1,height-1);

  // ████ G 선분 만들기
  G_LINE = Image.createImage(width,height);
  gg = G_LINE.getGraphics();

  for(int i=0;i<height;i++)
  {
    gg.setColor(0,i*2,0);
    gg.drawLine(0,G_LINE.getHeight()-i,width,G_LINE.getHeight()-i);
  }

  gg.setColor(0x555555);
  gg.drawRect(0,0,width-1,height-1);

  // ████ B 선분 만들기
  B_LINE = Image.createImage(width,height);
  gg = B_LINE.getGraphics();

  for(int i=0;i<height;i++)
  {
    gg.setColor(0,0,i*2);
    gg.drawLine(0,B_LINE.getHeight()-i,width,B_LINE.getHeight()-i);
  }

  gg.setColor(0x555555);
  gg.drawRect(0,0,width-1,height-1);


  // ████ COUNT 선분 만들기
  COUNT_LINE  = Image.createImage(width,height);
  gg = COUNT_LINE.getGraphics();

  for(int i=0;i<height;i++)
  {
    // The count bar is a gray ramp from 60 at the bottom to 186 at the top.
    gg.setColor(60+i,60+i,60+i);
    gg.drawLine(0,COUNT_LINE.getHeight()-i,width,COUNT_LINE.getHeight()-i);
  }

  gg.setColor(0x555555);
  gg.drawRect(0,0,width-1,height-1);
}

//////////////////////////////////////////////////////////////////////////////////////

}
